/*
 * Room entity for one step of a race, linked to its race through raceId. Deleting the race row
 * cascades to its steps, and the raceId index serves that lookup. The column defaults supply
 * hasSummary, channels, hasTime and isNightEvent at the SQL level for rows written without them,
 * while Kotlin callers still pass every value.
 */
package app.race.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import app.domain.StepType
import com.drasara.nextgp_f1motogp.database.RaceStepChannelDatabaseModel
import java.time.OffsetDateTime

@Entity(
    foreignKeys = [ForeignKey(entity = RaceDatabaseModel::class, parentColumns = ["id"], childColumns = ["raceId"], onDelete = ForeignKey.CASCADE)],
    indices = [Index("raceId")]
)
data class RaceStepDatabaseModel(
    @PrimaryKey val id: String,
    val title: String,
    val subtitle: String?,
    val start: OffsetDateTime?,
    val startLocal: OffsetDateTime?,
    val end: OffsetDateTime?,
    val endLocal: OffsetDateTime?,
    val type: StepType,
    val index: Int?,
    val weatherCondition: String?,
    val weatherIcon: String?,
    val weatherRainProbability: Float?,
    @ColumnInfo(defaultValue = "0") val hasSummary: Boolean,
    @ColumnInfo(defaultValue = "[]") val channels: List<RaceStepChannelDatabaseModel>,
    @ColumnInfo(defaultValue = "1") val hasTime: Boolean,
    @ColumnInfo(defaultValue = "0") val isNightEvent: Boolean,
    var raceId: String
)
