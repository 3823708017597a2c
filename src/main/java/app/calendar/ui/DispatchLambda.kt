/*
 * Implements one single-argument function whose body is chosen by the integer kind given at
 * construction, with first and second holding the captured values and p1 the call argument. Each
 * branch casts first, second and p1 to the types it expects, so a mismatched pairing throws
 * ClassCastException when invoked, not when constructed. The branches cover sign-adjusted
 * packed-float deltas, SQLite reads and inserts for race and standing models, drawing and layout
 * callbacks, and register-then-return pairs. Kind 26 builds a new kind-27 instance and wraps it.
 * Any kind outside 0 to 28 runs the final else branch.
 */
package app.calendar.ui

import app.calendar.ui.c0_2
import app.calendar.ui.d0_2
import app.calendar.ui.e2_2
import app.calendar.ui.e5
import app.calendar.ui.f0_2
import app.calendar.ui.f1_2
import app.calendar.ui.g3_2
import app.calendar.ui.l4_2
import app.calendar.ui.m0_2
import app.calendar.ui.n4_2
import app.calendar.ui.t0_2
import app.calendar.ui.u0_2
import app.calendar.ui.w_2
import android.view.View
import androidx.collection.ArrayMap
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.domain.RaceType
import app.race.database.RaceDatabaseModel
import app.race.database.RaceHasStepsDatabaseModel
import app.race.database.RaceStepDatabaseModel
import app.race.database.RaceStepLoader
import app.race.database.StandingDatabaseModel
import app.race.database.StandingEntryDatabaseModel
import app.race.database.StandingEntryLoader
import com.drasara.nextgp_f1motogp.MainActivity
import app.compose.c6
import app.compose.k7_2
import app.compose.l9_2
import app.compose.m9
import java.time.OffsetDateTime

/**
 * Single-argument lambda shared by several call sites; [kind] selects which body runs,
 * using [first] and [second] as its captured values.
 */
class DispatchLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : (Any?) -> Any? {

    /**
     * Fixes kind to 25 and stores first and second; owner is accepted but not stored, so only the
     * two state objects reach the kind-25 branch.
     */
    constructor(owner: m9, first: w.n1_2, second: l1.y0_2) : this(25, first, second)

    /**
     * Returns Unit for most kinds; kinds 5, 6, 7, 8, 19, 23, 24 and 26 return a computed value,
     * and kind 8 may return null.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            // Applies the p1 value to state after flipping its sign when resolved.k1() is true and
            // keeping the one component chosen by orientation.
            0 -> {
                val resolved = first as w_2
                val state = second as c0_2
                val pair = p1 as f1_2
                val sign: Float
                if (resolved.k1()) {
                    sign = -1f
                } else {
                    sign = 1f
                }
                // The result is a Long holding two float bit patterns, one in the high 32 bits and
                // one in the low 32 bits.
                val scaled = g2.b_2.h(pair.a, sign)
                // Vertical reads the low half and anything else reads the high half; for example,
                // if scaled packs 3.0f high and 4.0f low, Vertical gives 4.0f and Horizontal gives
                // 3.0f.
                val sf = if (resolved.c0 == g3_2.Vertical) {
                    java.lang.Float.intBitsToFloat((scaled and 0xFFFFFFFFL).toInt())
                } else {
                    java.lang.Float.intBitsToFloat((scaled shr 32).toInt())
                }
                // The chosen float is converted through resolved.b0_3 before being handed to
                // c0_2.b together with state.
                val targetScroll = resolved.b0_3.g(sf)
                c0_2.b(state, targetScroll)
                return Unit
            }
            // Passes the captured entry to store.a.j and ignores p1.
            1 -> {
                val store = first as f0_2
                val entry = second as m0_2
                store.a.j(entry)
                return Unit
            }
            // Unpacks p1 the same way as kind 0, but takes the sign flag from source.g0 and sends
            // the float to whichever target sink selects.
            2 -> {
                val sink = first as t0_2
                val source = second as e2_2
                val pair = p1 as f1_2
                val sign: Float
                if (source.g0) {
                    sign = -1f
                } else {
                    sign = 1f
                }
                val scaled = g2.b_2.h(pair.a, sign)
                val sf = if (source.c0 == g3_2.Vertical) {
                    java.lang.Float.intBitsToFloat((scaled and 0xFFFFFFFFL).toInt())
                } else {
                    java.lang.Float.intBitsToFloat((scaled shr 32).toInt())
                }
                // sink.a picks the route: 0 casts sink.b to u0_2 and calls its function with the
                // float, and any other value casts sink.b to d0_2 instead.
                when (sink.a) {
                    0 -> {
                        val fn = sink.b as u0_2
                        fn.a.invoke(sf)
                    }
                    else -> {
                        // On this route the float is first converted by holder.h, and the result
                        // is passed to h1.k.a together with holder.o cast to h1.k.
                        val holder = sink.b as d0_2
                        val ticker = holder.o as h1.k
                        val value = holder.h(sf)
                        h1.k.a(ticker, value)
                    }
                }
                return Unit
            }
            // Builds a signed value from fps.a and hands it to flingState.a with a first argument
            // of 1.
            3 -> {
                val flingState = first as l4_2
                val spec = second as n4_2
                val fps = p1 as f1_2
                val sign: Float
                // A true fps.b negates the value, in the same way as the flags in kinds 0 and 2.
                if (fps.b) {
                    sign = -1f
                } else {
                    sign = 1f
                }
                // The third argument to g2.b_2.a is 1 for Horizontal and 2 for any other
                // orientation; 0f is passed as its second argument in both cases.
                val v = if (spec.d == g3_2.Horizontal) {
                    g2.b_2.a(fps.a, 0f, 1)
                } else {
                    g2.b_2.a(fps.a, 0f, 2)
                }
                val scaled = g2.b_2.h(v, sign)
                flingState.a(1, scaled)
                return Unit
            }
            // Reads dt.e, zeroes it, then passes the value it held to fn, so each value in the
            // field is handed on once and the next call starts from zero.
            4 -> {
                val dt = first as e5
                val fn = second as (Any?) -> Any?
                val dtMs = dt.e
                // Zeroing before the call means a value that fn writes back into dt.e during the
                // call is kept for the next invocation.
                dt.e = 0.0f
                fn.invoke(dtMs)
                return Unit
            }
            // Calls c.n_2.a with the activity and the same style object in both style positions,
            // then returns a new cd.c_2(0).
            5 -> {
                val activity = first as MainActivity
                val style = second as c.d0_2
                c.n_2.a(activity, style, style)
                return cd.c_2(0)
            }
            // Registers listener on registry and returns a t0_2 tagged 2 that holds the same
            // registry and listener; kinds 7 and 19 follow the same pattern with tags 3 and 4.
            6 -> {
                val registry = first as e.b_2
                val listener = second as d.f_2
                registry.a(listener)
                return b3.t0_2(2, registry, listener)
            }
            7 -> {
                val registry = first as e.b_2
                val listener = second as d.h_2
                registry.a(listener)
                return b3.t0_2(3, registry, listener)
            }
            // Looks up one race row by id on the connection passed as p1 and returns it with its
            // steps, or null when no row matches.
            8 -> {
                val id = first as String
                val loader = second as RaceStepLoader
                val conn = p1 as SQLiteConnection
                // The trailing space in the SQL text is harmless, and the id is bound as text at
                // parameter 1.
                val stmt = conn.prepare("SELECT * FROM raceDatabaseModel WHERE id=? ")
                try {
                    stmt.bindText(1, id)
                    // getColumnIndexOrThrow throws if the result set lacks any named column, so a
                    // schema mismatch fails before any row is read.
                    val _columnIndexOfId = getColumnIndexOrThrow(stmt, "id")
                    val _columnIndexOfTitle = getColumnIndexOrThrow(stmt, "title")
                    val _columnIndexOfSeason = getColumnIndexOrThrow(stmt, "season")
                    val _columnIndexOfIndex = getColumnIndexOrThrow(stmt, "index")
                    val _columnIndexOfStart = getColumnIndexOrThrow(stmt, "start")
                    val _columnIndexOfEnd = getColumnIndexOrThrow(stmt, "end")
                    val _columnIndexOfTimezone = getColumnIndexOrThrow(stmt, "timezone")
                    val _columnIndexOfLatitude = getColumnIndexOrThrow(stmt, "latitude")
                    val _columnIndexOfLongitude = getColumnIndexOrThrow(stmt, "longitude")
                    val _columnIndexOfType = getColumnIndexOrThrow(stmt, "type")
                    val _columnIndexOfTrackName = getColumnIndexOrThrow(stmt, "trackName")
                    val _columnIndexOfCountryCode = getColumnIndexOrThrow(stmt, "countryCode")
                    val _columnIndexOfCountryName = getColumnIndexOrThrow(stmt, "countryName")
                    val _columnIndexOfCityName = getColumnIndexOrThrow(stmt, "cityName")
                    // Maps each race id found to an empty step list; fetchRaceSteps later fills
                    // these lists on the same connection.
                    val _collectionRaceStepList = ArrayMap<String, ArrayList<RaceStepDatabaseModel>>(0)
                    // First pass over the rows: it only collects keys, and containsKey stops a
                    // repeated id from replacing a list that already exists.
                    while (stmt.step()) {
                        val _tmpKey = stmt.getText(_columnIndexOfId)
                        if (!_collectionRaceStepList.containsKey(_tmpKey)) {
                            _collectionRaceStepList.put(_tmpKey, ArrayList<RaceStepDatabaseModel>())
                        }
                    }
                    // reset rewinds the statement so the second pass can read the first row again
                    // after the steps are loaded.
                    stmt.reset()
                    loader.fetchRaceSteps(conn, _collectionRaceStepList)
                    val _result: RaceHasStepsDatabaseModel?
                    if (stmt.step()) {
                        val _tmpId: String
                        _tmpId = stmt.getText(_columnIndexOfId)
                        val _tmpTitle: String
                        _tmpTitle = stmt.getText(_columnIndexOfTitle)
                        val _tmpSeason: String
                        _tmpSeason = stmt.getText(_columnIndexOfSeason)
                        val _tmpIndex: String
                        _tmpIndex = stmt.getText(_columnIndexOfIndex)
                        val _tmpStart: OffsetDateTime?
                        val _tmp: String?
                        if (stmt.isNull(_columnIndexOfStart)) {
                            _tmp = null
                        } else {
                            _tmp = stmt.getText(_columnIndexOfStart)
                        }
                        // Both timestamps are stored as text and parsed with OffsetDateTime.parse,
                        // which throws DateTimeParseException on malformed text.
                        _tmpStart = if (_tmp == null) null else OffsetDateTime.parse(_tmp)
                        // start and end are required, so a NULL column throws
                        // IllegalStateException and no partial model is built.
                        if (_tmpStart == null) {
                            throw IllegalStateException("Expected NON-NULL 'java.time.OffsetDateTime', but it was NULL.")
                        }
                        val _tmpEnd: OffsetDateTime?
                        val _tmp_1: String?
                        if (stmt.isNull(_columnIndexOfEnd)) {
                            _tmp_1 = null
                        } else {
                            _tmp_1 = stmt.getText(_columnIndexOfEnd)
                        }
                        _tmpEnd = if (_tmp_1 == null) null else OffsetDateTime.parse(_tmp_1)
                        if (_tmpEnd == null) {
                            throw IllegalStateException("Expected NON-NULL 'java.time.OffsetDateTime', but it was NULL.")
                        }
                        val _tmpTimezone: String?
                        if (stmt.isNull(_columnIndexOfTimezone)) {
                            _tmpTimezone = null
                        } else {
                            _tmpTimezone = stmt.getText(_columnIndexOfTimezone)
                        }
                        val _tmpLatitude: Float?
                        if (stmt.isNull(_columnIndexOfLatitude)) {
                            _tmpLatitude = null
                        } else {
                            // Coordinates are read as double and narrowed to Float, so precision
                            // beyond float is lost.
                            _tmpLatitude = stmt.getDouble(_columnIndexOfLatitude).toFloat()
                        }
                        val _tmpLongitude: Float?
                        if (stmt.isNull(_columnIndexOfLongitude)) {
                            _tmpLongitude = null
                        } else {
                            _tmpLongitude = stmt.getDouble(_columnIndexOfLongitude).toFloat()
                        }
                        val _tmpType: RaceType
                        val _tmp_2: String
                        _tmp_2 = stmt.getText(_columnIndexOfType)
                        // valueOf throws IllegalArgumentException when the stored text does not
                        // name a RaceType constant exactly.
                        _tmpType = RaceType.valueOf(_tmp_2)
                        val _tmpTrackName: String?
                        if (stmt.isNull(_columnIndexOfTrackName)) {
                            _tmpTrackName = null
                        } else {
                            _tmpTrackName = stmt.getText(_columnIndexOfTrackName)
                        }
                        val _tmpCountryCode: String?
                        if (stmt.isNull(_columnIndexOfCountryCode)) {
                            _tmpCountryCode = null
                        } else {
                            _tmpCountryCode = stmt.getText(_columnIndexOfCountryCode)
                        }
                        val _tmpCountryName: String?
                        if (stmt.isNull(_columnIndexOfCountryName)) {
                            _tmpCountryName = null
                        } else {
                            _tmpCountryName = stmt.getText(_columnIndexOfCountryName)
                        }
                        val _tmpCityName: String?
                        if (stmt.isNull(_columnIndexOfCityName)) {
                            _tmpCityName = null
                        } else {
                            _tmpCityName = stmt.getText(_columnIndexOfCityName)
                        }
                        val _item: RaceDatabaseModel
                        _item = RaceDatabaseModel(_tmpId, _tmpTitle, _tmpSeason, _tmpIndex, _tmpStart, _tmpEnd, _tmpTimezone, _tmpLatitude, _tmpLongitude, _tmpType, _tmpTrackName, _tmpCountryCode, _tmpCountryName, _tmpCityName)
                        val _tmpStepsCollection: MutableList<RaceStepDatabaseModel>
                        val _tmpKey_1: String
                        _tmpKey_1 = stmt.getText(_columnIndexOfId)
                        // getValue cannot miss here, because the first pass added every id the
                        // statement returns to the map.
                        _tmpStepsCollection = _collectionRaceStepList.getValue(_tmpKey_1)
                        _result = RaceHasStepsDatabaseModel(_item, _tmpStepsCollection)
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    // The statement is closed in every case: on return, on a null result and when
                    // a parse or cast throws.
                    stmt.close()
                }
            }
            // Inserts every race step in the array through the loader's insert adapter on the
            // connection given as p1.
            9 -> {
                val loader = first as RaceStepLoader
                val entities = second as Array<RaceStepDatabaseModel>
                val conn = p1 as SQLiteConnection
                val writer = loader.raceStepInsertAdapter
                writer.insert(conn, entities)
                return Unit
            }
            // Same as kind 9, but for race rows through raceInsertAdapter.
            10 -> {
                val loader = first as RaceStepLoader
                val entities = second as Array<RaceDatabaseModel>
                val conn = p1 as SQLiteConnection
                val writer = loader.raceInsertAdapter
                writer.insert(conn, entities)
                return Unit
            }
            // Lets a caller fill a race-id-to-steps map through the loader, with the connection
            // captured and the map passed in.
            11 -> {
                val loader = first as RaceStepLoader
                val conn = second as SQLiteConnection
                val map = p1 as ArrayMap<String, ArrayList<RaceStepDatabaseModel>>
                loader.fetchRaceSteps(conn, map)
                return Unit
            }
            // Inserts standing rows through standingInsertAdapter on the p1 connection; kind 13
            // does the same for standing entries.
            12 -> {
                val loader = first as StandingEntryLoader
                val entities = second as Array<StandingDatabaseModel>
                val conn = p1 as SQLiteConnection
                val writer = loader.standingInsertAdapter
                writer.insert(conn, entities)
                return Unit
            }
            13 -> {
                val loader = first as StandingEntryLoader
                val entities = second as Array<StandingEntryDatabaseModel>
                val conn = p1 as SQLiteConnection
                val writer = loader.standingEntryInsertAdapter
                writer.insert(conn, entities)
                return Unit
            }
            // Standing counterpart of kind 11: fills a map of standing entries keyed by string.
            14 -> {
                val loader = first as StandingEntryLoader
                val conn = second as SQLiteConnection
                val map = p1 as ArrayMap<String, ArrayList<StandingEntryDatabaseModel>>
                loader.fetchStandingEntries(conn, map)
                return Unit
            }
            // Runs job.d() while holding the monitor of lockObj, so it cannot overlap other code
            // that synchronizes on the same object.
            15 -> {
                val lockObj = first as dj.i_2
                val job = second as dj.c_2
                synchronized(lockObj) {
                    job.d()
                }
                return Unit
            }
            // Converts painter.H and painter.I through scope.m0 and passes the two results with
            // target to one of two calls, chosen by painter.J.
            16 -> {
                val painter = first as e0.q1_2
                val target = second as y2.e1
                val scope = p1 as y2.d1
                // When the flag is set the results go to the static y2.d1.j; otherwise scope.f is
                // called with an extra 0f argument.
                if (painter.J) {
                    val w = scope.m0(painter.H)
                    val h = scope.m0(painter.I)
                    y2.d1.j(scope, target, w, h)
                } else {
                    val w = scope.m0(painter.H)
                    val h = scope.m0(painter.I)
                    scope.f(target, w, h, 0f)
                }
                return Unit
            }
            // painter.H is evaluated on the scope to get a packed offset whose high 32 bits become
            // the first int and whose low 32 bits become the second.
            17 -> {
                val painter = first as e0.s1_2
                val target = second as y2.e1
                val scope = p1 as y2.d1
                val offset = painter.H.invoke(scope) as y3.j_2
                if (painter.I) {
                    // These are int halves, not float bits; for example, a packed value of (5 shl
                    // 32) or 7 yields 5 and 7.
                    y2.d1.k(scope, target, (offset.a shr 32).toInt(), (offset.a and 0xFFFFFFFFL).toInt())
                } else {
                    // The false branch passes the same two ints to y2.d1.q with null and 12 as its
                    // last arguments.
                    y2.d1.q(scope, target, (offset.a shr 32).toInt(), (offset.a and 0xFFFFFFFFL).toInt(), null, 12)
                }
                return Unit
            }
            // Same structure as kind 16 for e0.u1_2, with painter.L choosing the call.
            18 -> {
                val painter = first as e0.u1_2
                val target = second as y2.e1
                val scope = p1 as y2.d1
                if (painter.L) {
                    val w = scope.m0(painter.H)
                    val h = scope.m0(painter.I)
                    y2.d1.j(scope, target, w, h)
                } else {
                    val w = scope.m0(painter.H)
                    val h = scope.m0(painter.I)
                    scope.f(target, w, h, 0f)
                }
                return Unit
            }
            // Registers the View on registry and returns a t0_2 tagged 4 that holds both.
            19 -> {
                val registry = first as e0.q2_2
                val holder = second as View
                registry.a(holder)
                return b3.t0_2(4, registry, holder)
            }
            // Sets values on the layer scope only when the offset is a number and sheetHeight is a
            // number other than zero, which keeps the division below from yielding NaN or
            // infinity.
            20 -> {
                val sheetState = first as k7_2
                val getAlpha = second as w.b_2
                val layerScope = p1 as h2.m0_2
                val offset = sheetState.d.e.g()
                // The low 32 bits of layerScope.I are read as a float and used as the sheet
                // height.
                val sheetHeight = java.lang.Float.intBitsToFloat(layerScope.I.toInt())
                if (offset.isNaN() == false && sheetHeight.isNaN() == false && sheetHeight != 0f) {
                    val alpha = (getAlpha.d() as Number).toFloat()
                    layerScope.f(g1.g4_2.d(layerScope, alpha))
                    layerScope.g(g1.g4_2.e(layerScope, alpha))
                    // For example, offset -100 with height 400 gives (-100 + 400) / 400 = 0.75,
                    // and offset 0 gives 1.0.
                    val progress = (offset + sheetHeight) / sheetHeight
                    // The progress is passed to h2.a0_2.h with 0.5f, and the result is applied
                    // through layerScope.o.
                    val al = h2.a0_2.h(0.5f, progress)
                    layerScope.o(al)
                }
                return Unit
            }
            // Makes two calls to j2.d_2.p with the color from insideColor; the second happens only
            // when outsideWidth's value compares above 0.
            21 -> {
                val insideColor = first as l1.y2_2
                val outsideWidth = second as l1.y2_2
                val density = p1 as j2.d_2
                // thickness is c6.c converted through density.Z, and half_ is half of it, so the
                // first call gets half of the converted k1.o0_2.c minus half the thickness.
                val thickness = density.Z(c6.c)
                val color = (insideColor.getValue() as h2.t_2).a
                val half = density.Z(k1.o0_2.c / 2f)
                val half_ = thickness / 2f
                val caStroke = j2.h_2(thickness, 0f, 0, 0, 30)
                j2.d_2.p(density, color, half - half_, 0L, caStroke, 108)
                // The second call gets the converted outside width minus half the thickness, and
                // j2.g_2.a in place of the stroke built above.
                if (y3.f_2.a((outsideWidth.getValue() as y3.f_2).t, 0) > 0) {
                    val ccolor = (insideColor.getValue() as h2.t_2).a
                    val ccolor_ = density.Z((outsideWidth.getValue() as y3.f_2).t) - half_
                    val defStroke = j2.g_2.a
                    j2.d_2.p(density, ccolor, ccolor_, 0L, defStroke, 108)
                }
                return Unit
            }
            // Combines the captured default with the p1 value in an e0.h0_2 and stores it in
            // baseState.a.
            22 -> {
                val baseState = first as h1.p0_2
                val default = second as e0.p2_2
                val p2 = p1 as e0.p2_2
                val temp = e0.h0_2(default, p2)
                baseState.a.setValue(temp)
                return Unit
            }
            // Builds a list that pairs consecutive indices starting at ranges.c(k).a with measured
            // sizes for consecutive spans.
            23 -> {
                val ranges = first as gj.g_2
                val measurer = second as h0.n_2
                val k = p1 as Int
                val pair = ranges.c(k)
                var currentPlaceable = pair.a
                val spans = pair.b
                val result = ArrayList<Pair<Int, y3.a_2>>(spans.size)
                val len = spans.size
                var cursor = 0
                // cursor is the running start of each span; spans 2 and 3 measure (0, 2) and then
                // (2, 3), and pair.a = 4 numbers them 4 and 5.
                for (i in 0 until len) {
                    val span = (spans[i] as h0.b_2).a.toInt()
                    val startIndex = cursor
                    cursor += span
                    val psize = measurer.a(startIndex, span)
                    result.add(Pair(currentPlaceable++, y3.a_2(psize)))
                }
                return result
            }
            // Asks ranges.a for the range from 0 to the end that uLayout.g gives for k, then
            // returns measurer.I0 for k over that range with measurer.w.
            24 -> {
                val ranges = first as h0.n_2
                val measurer = second as h0.m_2
                val k = p1 as Int
                val uLayout = ranges.e
                val scale = uLayout.f
                val end = uLayout.g(k)
                val layoutRange = ranges.a(0, end)
                val result = measurer.I0(k, layoutRange, 0, end, measurer.w)
                return result
            }
            // Multiplies the packed p1 offset by the float held in outside and writes it into
            // inside only if either coordinate differs from what is already stored.
            25 -> {
                val outside = first as l1.y2_2
                val inside = second as l1.y0_2
                val offset = p1 as g2.e_2
                val scaleValue = (outside.getValue() as Number).toFloat()
                // For example, offset (10, 20) with scale 2 gives x 20 and y 40.
                val x = java.lang.Float.intBitsToFloat((offset.a shr 32).toInt()) * scaleValue
                val y = java.lang.Float.intBitsToFloat((offset.a and 0xFFFFFFFFL).toInt()) * scaleValue
                val currentOffset = inside.getValue() as g2.e_2
                val currentX = java.lang.Float.intBitsToFloat((currentOffset.a shr 32).toInt())
                val currentY = java.lang.Float.intBitsToFloat((currentOffset.a and 0xFFFFFFFFL).toInt())
                // Float != treats NaN as unequal to itself, so a NaN coordinate causes a write on
                // every call.
                if (currentX != x || currentY != y) {
                    // y is masked to its low 32 bits because a negative float's bits sign-extend
                    // when widened; -1f would otherwise fill the high half with ones and overwrite
                    // x.
                    val newVal = (java.lang.Float.floatToRawIntBits(x).toLong() shl 32) or (java.lang.Float.floatToRawIntBits(y).toLong() and 0xFFFFFFFFL)
                    inside.setValue(g2.e_2(newVal))
                }
                return Unit
            }
            // Computes an alignment offset from ctx, then returns ctx.a applied to an a3.a_2 that
            // wraps a new kind-27 instance holding that offset and the modifier.
            26 -> {
                val alignment = first as h2.p0_2
                val modifier = second as l9_2
                val ctx = p1 as e2.c_2
                val offset = alignment.a(ctx.t.c(), ctx.t.getLayoutDirection(), ctx)
                val dispatch = DispatchLambda(27, offset, modifier)
                val wrapper = a3.a_2(16, dispatch)
                return ctx.a(wrapper)
            }
            // Passes density, the captured state and modifier.a() as the clip flag to h2.a0_2.m.
            27 -> {
                val state = first as h2.a0_2
                val modifier = second as l9_2
                val density = p1 as j2.d_2
                val shouldClip = modifier.a()
                h2.a0_2.m(density, state, shouldClip)
                return Unit
            }
            // Calls handle.c(null), then passes the p1 launcher to scope.k after casting scope to
            // li.u_2, which throws if scope is a different li.v_2.
            28 -> {
                val handle: ji.l1_2 = first as ji.s1_2
                val scope = second as li.v_2
                val launcher = p1 as h8.c_2
                handle.c(null)
                (scope as li.u_2).k(launcher)
                return Unit
            }
            else -> {
                // Calls b() on worker.H if it is set, passes Unit to the continuation in result.b
                // if it is set, and returns Unit.
                val worker = first as i0.d_2
                val result = second as i0.e_2
                val outVal = Unit
                val blocker = worker.H
                if (blocker != null) {
                    blocker.b()
                }
                // Both fields are cleared after use, so invoking this again skips both calls.
                worker.H = null
                val cont = result.b
                if (cont != null) {
                    cont.N(outVal)
                }
                // Clearing result.b here means the continuation receives Unit at most once through
                // this instance.
                result.b = null
                return outVal
            }
        }
    }
}
