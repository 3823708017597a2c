/*
 * Room entity for one line of a standing, tied to its parent by standingId. Deleting the standing
 * cascades to its entries, and the standingId index serves the loader's IN query.
 */
package app.race.database

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    foreignKeys = [ForeignKey(entity = StandingDatabaseModel::class, parentColumns = ["id"], childColumns = ["standingId"], onDelete = ForeignKey.CASCADE)],
    indices = [Index("standingId")]
)
data class StandingEntryDatabaseModel(
    @PrimaryKey(autoGenerate = true) val id: Int,
    val parentName: String?,
    val name: String,
    val countryCode: String?,
    val color: String?,
    val position: Int?,
    val races: Int?,
    val points: Float?,
    val diff: Float?,
    val poles: Int?,
    val wins: Int?,
    val podiums: Int?,
    val fastestLaps: Int?,
    val hatTricks: Int?,
    var standingId: String
)
