/*
 * Renders one of four layouts chosen by kind, with captured holding either a composable lambda or
 * a RaceDomainModel. Kind 1 wraps a non-null bottom bar in a kind-2 instance and passes it to
 * j8_2.a. Kind 2 wraps its content in a kind-0 instance, passed to j8_2.a with a background and
 * shape read from the composer. Kind 0 builds a padded node around the content, so a bottom bar
 * flows from kind 1 to kind 2 to kind 0. Any other kind draws a race header row from a
 * RaceDomainModel, and every branch calls only R when the composer's O check returns false.
 */
package app.ui5

import android.content.Context
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import com.google.android.gms.internal.measurement.a4_2
import e0.b2_2
import app.domain.RaceDomainModel
import app.compose.c7_2
import app.compose.d7_2
import app.compose.j8_2
import app.compose.ja_2
import app.compose.ka_2
import app.compose.q9_2
import java.util.IllformedLocaleException
import java.util.Locale
import app.callbacks.TwoArgFunction

// kind selects which content this lambda renders.
class ScaffoldContent(
    @JvmField val horizontalPadding: Float,
    @JvmField val verticalPadding: Float,
    @JvmField val kind: Int,
    @JvmField val captured: Any?,
) : TwoArgFunction<l1.m_2, Int, af.d0_2> {

    /**
     * Takes the content before kind and stores it as captured, so the nested instances built in
     * kinds 1 and 2 can pass their lambda by position.
     */
    constructor(
        horizontalPadding: Float,
        verticalPadding: Float,
        content: TwoArgFunction<l1.m_2, Int, af.d0_2>?,
        kind: Int,
    ) : this(horizontalPadding, verticalPadding, kind, content)

    override fun invoke(composer: l1.m_2, flags: Int): af.d0_2 {
        // kind must match what captured holds: kinds 0 and 2 cast it to a non-null lambda, kind 1
        // alone accepts null, and any other kind needs a RaceDomainModel, or the cast throws.
        when (kind) {
            0 -> {
                val content = captured as TwoArgFunction<l1.m_2, Int, af.d0_2>
                val c = composer as l1.r_2
                // The low flag bit and whether the two low bits differ from 2 go to O; a false
                // result skips all drawing and calls R instead.
                if (c.O(flags and 1, (flags and 3) != 2)) {
                    val baseModifier = e0.c_2.K(z1.o_2.a, app.calendar.ui.ButtonLambda(19))
                    // Only half the vertical padding goes to B next to the full horizontal
                    // padding, so 16 and 24 become 16 and 12.
                    val halfVertical = verticalPadding / 2
                    val paddedModifier = e0.c_2.B(baseModifier, horizontalPadding, halfVertical)
                    val boxPolicy = e0.q_2.d(z1.c_2.t, false)
                    val hash = c.T.hashCode()
                    val locals = c.l()
                    val nodeModifier = z1.a_2.c(c, paddedModifier)
                    val nodeFactory = a3.h_2.b
                    // Every node in this file is set up in the same order: c0, then k with the
                    // node factory when S is true or m0 otherwise, then the measure policy,
                    // locals, hash and modifier through the a3.h_2 entries, and finally p(true)
                    // after the children.
                    c.c0()
                    if (c.S) {
                        c.k(nodeFactory)
                    } else {
                        c.m0()
                    }
                    l1.s.H(boxPolicy, c, a3.h_2.f)
                    l1.s.H(locals, c, a3.h_2.e)
                    l1.s.x(c, hash, a3.h_2.g)
                    l1.s.D(c, a3.h_2.h)
                    l1.s.H(nodeModifier, c, a3.h_2.d)
                    // The content runs between c0 and p(true), with 0 as its flags.
                    content.invoke(c, 0)
                    c.p(true)
                } else {
                    c.R()
                }
            }

            1 -> {
                val bottomBar = captured as TwoArgFunction<l1.m_2, Int, af.d0_2>?
                val composer2 = composer as l1.r_2
                if (composer2.O(flags and 1, (flags and 3) != 2)) {
                    // A null bottom bar still makes a Y call with its own constant followed by
                    // p(false), so both branches keep the same Y and p pairing.
                    if (bottomBar != null) {
                        composer2.Y(1281266054)
                        j8_2.a(
                            null, null, 0L, 0L, 0.0f, 0.0f,
                            t1.d_2.d(167986598, ScaffoldContent(horizontalPadding, verticalPadding, bottomBar, 2), composer2),
                            composer2, 12582912, 127,
                        )
                        composer2.p(false)
                    } else {
                        composer2.Y(1282077138)
                        composer2.p(false)
                    }
                } else {
                    composer2.R()
                }
            }

            2 -> {
                val content = captured as TwoArgFunction<l1.m_2, Int, af.d0_2>
                val composer3 = composer as l1.r_2
                if (composer3.O(flags and 1, (flags and 3) != 2)) {
                    // Background and shape are read through j on each call, so they follow
                    // whatever values the composer holds at that point.
                    val background = (composer3.j(g1.l0_2.a) as g1.k0_2).v
                    val shape = (composer3.j(d7_2.a) as c7_2).d
                    val padVals = a4_2.a(0)
                    j8_2.a(
                        null,
                        m0.b_2.c(shape, null, null, a4_2.a(0), padVals, 3),
                        background,
                        0L,
                        0.0f,
                        0.0f,
                        t1.d_2.d(1663858731, ScaffoldContent(horizontalPadding, verticalPadding, content, 0), composer3),
                        composer3,
                        12582912,
                        121,
                    )
                } else {
                    composer3.R()
                }
            }

            else -> {
                // Reached for any kind other than 0, 1 and 2.
                val country = captured as RaceDomainModel
                var countryCode = country.countryCode
                val composer5 = composer as l1.r_2
                if (composer5.O(flags and 1, (flags and 3) != 2)) {
                    val type = country.type
                    // Without a countryCode the whole row is skipped, including the type tag and
                    // number; only the Y and p(false) pair runs.
                    if (countryCode == null) {
                        composer5.Y(-1597294542)
                        composer5.p(false)
                    } else {
                        composer5.Y(-1597294541)
                        val rowArrangement = e0.i_2.e
                        val rowAlignment = z1.c_2.D
                        val modifier = z1.o_2.a
                        val rowModifier = e0.c_2.E(modifier, 0.0f, horizontalPadding, 0.0f, 0.0f, 13)
                        val rowPolicy = b2_2.a(rowArrangement, rowAlignment, composer5, 54)
                        val rowHash = composer5.T.hashCode()
                        val rowLocals = composer5.l()
                        val rowNodeModifier = z1.a_2.c(composer5, rowModifier)
                        val nodeFactory = a3.h_2.b
                        composer5.c0()
                        if (composer5.S) {
                            composer5.k(nodeFactory)
                        } else {
                            composer5.m0()
                        }
                        val setMeasurePolicy = a3.h_2.f
                        l1.s.H(rowPolicy, composer5, setMeasurePolicy)
                        val setLocals = a3.h_2.e
                        l1.s.H(rowLocals, composer5, setLocals)
                        val setHash = a3.h_2.g
                        l1.s.x(composer5, rowHash, setHash)
                        val applyNode = a3.h_2.h
                        l1.s.D(composer5, applyNode)
                        val setModifier = a3.h_2.d
                        l1.s.H(rowNodeModifier, composer5, setModifier)

                        // The row holds two columns, info and country, each opened with the same
                        // node sequence as the row and closed by its own p(true).
                        val columnAlignment = z1.c_2.G
                        if (!(1.0f > 0.0)) {
                            f0.a_2.a("invalid weight; must be greater than zero")
                        }
                        val infoWeight = e0.m1_2(1.0f, true)
                        val columnArrangement = e0.i_2.c
                        val infoPolicy = e0.x_2.a(columnArrangement, columnAlignment, composer5, 48)
                        val infoHash = composer5.T.hashCode()
                        val infoLocals = composer5.l()
                        val infoModifier = z1.a_2.c(composer5, infoWeight)
                        composer5.c0()
                        if (composer5.S) {
                            composer5.k(nodeFactory)
                        } else {
                            composer5.m0()
                        }
                        l1.s.H(infoPolicy, composer5, setMeasurePolicy)
                        l1.s.H(infoLocals, composer5, setLocals)
                        t.c0_2.v(infoHash, composer5, setHash, composer5, applyNode)
                        l1.s.H(infoModifier, composer5, setModifier)
                        val typeName = d8.k0_2.S(composer5, type.titleRes())
                        val locale = Locale.ROOT
                        // Locale.ROOT keeps the uppercasing independent of the device locale, so
                        // letters such as i are not turned into locale-specific forms, as the
                        // Turkish dotted capital would be.
                        val typeNameUpper = typeName.uppercase(locale)
                        // The title is the uppercased type name, then " - ", then the date's year.
                        val title = typeNameUpper + " - " + country.date.year
                        // The type's color needs a Context, read through j from
                        // AndroidCompositionLocals_androidKt.b.
                        val typeColor = type.color(composer5.j(AndroidCompositionLocals_androidKt.b) as Context)
                        val contentColor = h2.t_2.d
                        RaceComponents.typeTag(
                            title, e0.c_2.E(modifier, 0.0f, 0.0f, 0.0f, 5f, 7), typeColor, contentColor,
                            0L, 0L, composer5, 3120, 48,
                        )
                        val numberText = h4.f_2.j("#", country.number)
                        val typography = ka_2.a
                        q9_2.d(
                            numberText, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                            (composer5.j(typography) as ja_2).l, composer5, 0, 0, 131070,
                        )
                        // Closes the info column, so the divider and the country column that
                        // follow sit beside it in the row.
                        composer5.p(true)

                        // This Y(-581039079) stays open around the divider and the country column;
                        // its p(false) comes only after that column's p(true).
                        composer5.Y(-581039079)
                        // The divider takes half the vertical padding along with the fixed values
                        // 40 and 2.
                        RaceComponents.divider(
                            androidx.compose.foundation.layout.b_2.q(
                                androidx.compose.foundation.layout.b_2.e(e0.c_2.C(modifier, verticalPadding / 2f, 0.0f, 2), 40f),
                                2f,
                            ),
                            0.0f, composer5, 0, 2,
                        )
                        if (!(1.0f > 0.0)) {
                            f0.a_2.a("invalid weight; must be greater than zero")
                        }
                        val countryWeight = e0.m1_2(1.0f, true)
                        val countryPolicy = e0.x_2.a(columnArrangement, columnAlignment, composer5, 48)
                        val countryHash = composer5.T.hashCode()
                        val countryLocals = composer5.l()
                        val countryModifier = z1.a_2.c(composer5, countryWeight)
                        composer5.c0()
                        if (composer5.S) {
                            composer5.k(nodeFactory)
                        } else {
                            composer5.m0()
                        }
                        l1.s.H(countryPolicy, composer5, setMeasurePolicy)
                        l1.s.H(countryLocals, composer5, setLocals)
                        t.c0_2.v(countryHash, composer5, setHash, composer5, applyNode)
                        l1.s.H(countryModifier, composer5, setModifier)
                        // Shows the localized country name, or the code itself when no name is known.
                        if (countryCode != null) {
                            // A code that is neither two letters nor three digits is no region,
                            // and stays as given. displayCountry uses the default locale, and when
                            // Java has no name for the region it returns the code uppercased, e.g.
                            // "xx" gives "XX". That is why it is compared against upperCode, and
                            // why an unknown code stays as given.
                            val displayCountry = try { Locale.Builder().setRegion(countryCode).build().displayCountry } catch (e: IllformedLocaleException) { countryCode.uppercase(locale) }
                            val upperCode = countryCode.uppercase(locale)
                            if (displayCountry != upperCode) {
                                // The name is rebuilt only when the two strings differ. An
                                // ill-formed code lands in the catch, which returns upperCode
                                // itself, so this second setRegion never receives it and cannot
                                // throw here.
                                countryCode = Locale.Builder().setRegion(countryCode).build().displayCountry
                            }
                        } else {
                            countryCode = null
                        }
                        if (countryCode == null) {
                            composer5.Y(-1512659604)
                            composer5.p(false)
                        } else {
                            composer5.Y(-1512659603)
                            // The label gets the localized name first and the model's raw code
                            // second; for example, code "de" under an English default locale
                            // passes "Germany" and "de".
                            RaceComponents.countryLabel(
                                countryCode, country.countryCode, null, p3.k.w, null, 0, 0, 0.0f,
                                composer5, 3072, 244,
                            )
                            composer5.p(false)
                        }
                        val description = country.description
                        // A null description draws nothing but still makes its own Y and p(false)
                        // pair.
                        if (description == null) {
                            composer5.Y(-1512271298)
                            composer5.p(false)
                        } else {
                            composer5.Y(-1512271297)
                            // The description uses the same typography entry l as the number text,
                            // with w3.k(3) added.
                            val style = (composer5.j(typography) as ja_2).l
                            q9_2.d(
                                description, null, 0L, 0L, null, null, 0L, w3.k(3), 0L, 0, false, 0, 0, null,
                                style, composer5, 0, 0, 130046,
                            )
                            composer5.p(false)
                        }
                        // The calls close in reverse order of opening: the country column, then
                        // the -581039079 pair, then the row, then the -1597294541 pair.
                        composer5.p(true)
                        composer5.p(false)
                        composer5.p(true)
                        composer5.p(false)
                    }
                } else {
                    composer5.R()
                }
            }
        }
        return af.d0_2.a
    }
}
