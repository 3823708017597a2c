/*
 * Implements Room's EntityInsertAdapter for four tables in one class, choosing the SQL text and
 * the binding by the kind given at construction. createQuery and bind must agree: placeholders are
 * numbered from 1 in column order, and bind fills exactly those indexes. The entity arrives as Any
 * and is cast to its kind's model, so a mismatched object throws ClassCastException. The private
 * helpers bind SQL NULL for nulls and otherwise widen Int to long and Float to double.
 */
package app.race.database

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.drasara.nextgp_f1motogp.database.OffsetDateTimeConverter
import com.drasara.nextgp_f1motogp.database.RaceStepChannelTypeConverter

/**
 * Insert adapters of the four entities, picked by [kind]: 0 races, 1 race steps, 2 standings,
 * 3 standing entries.
 */
class EntityAdapter(val kind: Int) : EntityInsertAdapter<Any>() {
  /**
   * Kinds 0 to 2 replace a row whose key already exists, while any other kind aborts on a
   * conflict. The entry query wraps the id in nullif, so an id of 0 is bound as NULL for the key
   * column. NetworkMappers creates every entry with id 0.
   */
  override fun createQuery(): String = when (kind) {
    0 -> "INSERT OR REPLACE INTO `RaceDatabaseModel` (`id`,`title`,`season`,`index`,`start`,`end`,`timezone`,`latitude`,`longitude`,`type`,`trackName`,`countryCode`,`countryName`,`cityName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
    1 -> "INSERT OR REPLACE INTO `RaceStepDatabaseModel` (`id`,`title`,`subtitle`,`start`,`startLocal`,`end`,`endLocal`,`type`,`index`,`weatherCondition`,`weatherIcon`,`weatherRainProbability`,`hasSummary`,`channels`,`hasTime`,`isNightEvent`,`raceId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
    2 -> "INSERT OR REPLACE INTO `StandingDatabaseModel` (`id`,`sport`,`type`,`year`,`serie`) VALUES (?,?,?,?,?)"
    else -> "INSERT OR ABORT INTO `StandingEntryDatabaseModel` (`id`,`parentName`,`name`,`countryCode`,`color`,`position`,`races`,`points`,`diff`,`poles`,`wins`,`podiums`,`fastestLaps`,`hatTricks`,`standingId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
  }

  override fun bind(statement: SQLiteStatement, entity: Any) {
    when (kind) {
      0 -> {
        val race = entity as RaceDatabaseModel
        statement.bindText(1, race.id)
        statement.bindText(2, race.title)
        statement.bindText(3, race.season)
        statement.bindText(4, race.index)
        // A race must have both dates, because !! throws NullPointerException when the converter
        // returns null for either one.
        statement.bindText(5, OffsetDateTimeConverter.toDateString(race.start)!!)
        statement.bindText(6, OffsetDateTimeConverter.toDateString(race.end)!!)
        bindNullableText(statement, 7, race.timezone)
        bindNullableDouble(statement, 8, race.latitude)
        bindNullableDouble(statement, 9, race.longitude)
        statement.bindText(10, race.type.name)
        bindNullableText(statement, 11, race.trackName)
        bindNullableText(statement, 12, race.countryCode)
        bindNullableText(statement, 13, race.countryName)
        bindNullableText(statement, 14, race.cityName)
      }
      1 -> {
        val step = entity as RaceStepDatabaseModel
        statement.bindText(1, step.id)
        statement.bindText(2, step.title)
        bindNullableText(statement, 3, step.subtitle)
        // Step times may be absent, and a null converter result goes through bindNullableText, so
        // it is stored as NULL.
        bindNullableText(statement, 4, OffsetDateTimeConverter.toDateString(step.start))
        bindNullableText(statement, 5, OffsetDateTimeConverter.toDateString(step.startLocal))
        bindNullableText(statement, 6, OffsetDateTimeConverter.toDateString(step.end))
        bindNullableText(statement, 7, OffsetDateTimeConverter.toDateString(step.endLocal))
        statement.bindText(8, step.type.name)
        bindNullableLong(statement, 9, step.index)
        bindNullableText(statement, 10, step.weatherCondition)
        bindNullableText(statement, 11, step.weatherIcon)
        bindNullableDouble(statement, 12, step.weatherRainProbability)
        // Booleans are stored as integers, 1 for true and 0 for false. hasTime and isNightEvent
        // below follow the same rule.
        statement.bindLong(13, if (step.hasSummary) 1L else 0L)
        // All channels of a step go into one text column through the converter, not into rows of
        // their own.
        statement.bindText(14, RaceStepChannelTypeConverter.fromRaceStepChannelModel(step.channels))
        statement.bindLong(15, if (step.hasTime) 1L else 0L)
        statement.bindLong(16, if (step.isNightEvent) 1L else 0L)
        statement.bindText(17, step.raceId)
      }
      2 -> {
        val standing = entity as StandingDatabaseModel
        statement.bindText(1, standing.id)
        statement.bindText(2, standing.sport.name)
        statement.bindText(3, standing.type.name)
        // year is an Int widened to long, and SQLite integers hold it without loss.
        statement.bindLong(4, standing.year.toLong())
        bindNullableText(statement, 5, standing.serie)
      }
      else -> {
        val entry = entity as StandingEntryDatabaseModel
        // The id is bound as a plain long, so an entry with id 0 reaches the statement as 0, and
        // nullif in the query turns that into NULL.
        statement.bindLong(1, entry.id.toLong())
        bindNullableText(statement, 2, entry.parentName)
        statement.bindText(3, entry.name)
        bindNullableText(statement, 4, entry.countryCode)
        bindNullableText(statement, 5, entry.color)
        bindNullableLong(statement, 6, entry.position)
        bindNullableLong(statement, 7, entry.races)
        bindNullableDouble(statement, 8, entry.points)
        bindNullableDouble(statement, 9, entry.diff)
        bindNullableLong(statement, 10, entry.poles)
        bindNullableLong(statement, 11, entry.wins)
        bindNullableLong(statement, 12, entry.podiums)
        bindNullableLong(statement, 13, entry.fastestLaps)
        bindNullableLong(statement, 14, entry.hatTricks)
        statement.bindText(15, entry.standingId)
      }
    }
  }

  /**
   * Each helper binds SQL NULL for a null value, so optional columns never get a substitute such
   * as an empty string or 0.
   */
  private fun bindNullableText(statement: SQLiteStatement, index: Int, value: String?) {
    if (value == null) statement.bindNull(index) else statement.bindText(index, value)
  }

  private fun bindNullableLong(statement: SQLiteStatement, index: Int, value: Int?) {
    if (value == null) statement.bindNull(index) else statement.bindLong(index, value.toLong())
  }

  /**
   * Widening a Float keeps its exact binary value, so 0.1f is stored as 0.10000000149011612, not
   * 0.1.
   */
  private fun bindNullableDouble(statement: SQLiteStatement, index: Int, value: Float?) {
    if (value == null) statement.bindNull(index) else statement.bindDouble(index, value.toDouble())
  }
}
