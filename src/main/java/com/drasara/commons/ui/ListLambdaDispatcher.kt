/*
 * Acts as a one-argument callback whose meaning depends on caseIndex. Depending on the case, it
 * builds changelog items, expands a Race into one RaceWithSession per matching session, looks up
 * an item by index or finds an object's position, or registers items with a lazy column scope.
 * Every case reads items, and none of them changes it.
 */
package com.drasara.commons.ui

import composables.ComposableLambdaHolder
import functions.Callback1
import itemcontent.ItemContentLambda
import java.util.ArrayList
import keys.KeyLambda
import lazycolumn.ColumnItemScope
import listscope.ListContentScope
import model.Race
import model.RaceSession
import model.RaceWithSession
import stdlib.EmptyListValue
import stdlib.IterableUtils

/** Single-argument callback over [items], selected by [caseIndex]. */
class ListLambdaDispatcher(
    val caseIndex: Int,
    val items: List<Any?>
) : Callback1 {

    override fun invoke(o: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                ChangelogKt.changelogItems(items, o as ListContentScope)
            }

            1 -> {
                val race: Race = o as Race

                // Keeps only the sessions whose series appears in items; a race with three
                // sessions, two of which match, yields two entries.
                val list = race.sessions.filter { session -> items.contains((session as RaceSession).series) }

                val destination = ArrayList<RaceWithSession>(
                    IterableUtils.sizeOrDefault(
                        list,
                        10
                    )
                )
                for (session in list) {
                    // Each entry pairs one matching session with a copy of the race whose own
                    // session list is replaced by EmptyListValue.
                    destination.add(
                        RaceWithSession(
                            Race(
                                race.id, race.title, race.season, race.index, race.start,
                                race.end, race.location, race.latitude, race.longitude, race.type,
                                race.country, race.circuit, race.flagUrl, race.trackImageUrl,
                                EmptyListValue.INSTANCE
                            ),
                            session as RaceSession
                        )
                    )
                }
                destination
            }

            // o must be an Int index, and an index outside items throws.
            2 -> {
                (o as Int).let { items[it] }
            }

            3 -> {
                // Cases 3 and 4 and the default all return the position of o, or -1 when items
                // does not contain it.
                items.indexOf(o)
            }

            4 -> {
                items.indexOf(o)
            }

            5 -> {
                val scope: ColumnItemScope = o as ColumnItemScope
                // Registers items.size rows, with a key lambda and a content lambda that both read
                // items.
                scope.items(
                    items.size, KeyLambda(2, items),
                    ComposableLambdaHolder(ItemContentLambda(1, items, items), true, -1405343893)
                )
                Unit
            }

            else -> {
                items.indexOf(o)
            }
        }
    }
}
