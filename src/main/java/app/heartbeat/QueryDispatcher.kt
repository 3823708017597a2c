/*
 * Bundles several one-argument actions into a function object whose kind picks the action and
 * whose sinceTime is the time value each action uses. Kind 0 stores the time under a preference
 * key, kind 1 resumes a held continuation with the result of a held callback, and kind 2 runs a
 * SQLite query that turns matching workspec rows into o_2 objects. Kind 3 returns the time, kind 4
 * derives a value from an event's packed size, and every other kind writes a semantics entry. Each
 * branch casts the argument to the type it expects, so the caller must pair each kind with the
 * right argument.
 */
package app.heartbeat

import app.calendar.ui.c5_2
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import d8.e0_2
import i3.z_2
import l8.o_2
import mj.g_2
import app.holder.c0_2
import y0.b0_2

/**
 * Both fields are set once. invoke casts its argument according to kind, and a mismatched argument
 * throws ClassCastException.
 */
class QueryDispatcher(@JvmField val kind: Int, @JvmField val sinceTime: Long) : (Any?) -> Any? {

    // Runs the action selected by kind on the given argument
    override fun invoke(value: Any?): Any? {
        when (kind) {
            // Kind 0 writes sinceTime under PreferenceKeys.LAST_TIMESTAMP through e on the cast
            // store and returns null.
            0 -> {
                (value as o5.b_2).e(PreferenceKeys.LAST_TIMESTAMP, sinceTime)
                return null
            }
            1 -> {
                // Nothing happens unless both the callback b and the continuation a are non-null.
                val holder = value as l1.d_2
                val callback = holder.b
                if (callback != null) {
                    val continuation = holder.a
                    if (continuation != null) {
                        // runCatching turns an exception from the callback into a failed Result,
                        // so the continuation resumes with that exception and invoke does not
                        // throw it.
                        val result = runCatching {
                            callback.invoke(sinceTime)
                        }
                        continuation.resumeWith(result)
                    }
                }
                // Unit is returned whether or not the continuation was resumed.
                return Unit
            }
            2 -> {
                val conn = value as SQLiteConnection
                // Selects rows with last_enqueue_time at or after sinceTime whose state is one of
                // the three listed codes, newest first.
                val statement: SQLiteStatement = conn.prepare("SELECT * FROM workspec WHERE last_enqueue_time >= ? AND state IN (2, 3, 5) ORDER BY last_enqueue_time DESC")
                // The finally block closes the statement even when binding, a column read or a
                // conversion throws.
                try {
                    // SQLite parameter positions start at 1, so this fills the only placeholder.
                    statement.bindLong(1, sinceTime)
                    // Each value returned by g_2.u serves as the column position for the reads in
                    // the loop, so the positions are resolved once per query and not once per row.
                    val _cursorIndexOfId = g_2.u(statement, "id")
                    val _cursorIndexOfState = g_2.u(statement, "state")
                    val _cursorIndexOfWorkerClassName = g_2.u(statement, "worker_class_name")
                    val _cursorIndexOfInputMergerClassName = g_2.u(statement, "input_merger_class_name")
                    val _cursorIndexOfInput = g_2.u(statement, "input")
                    val _cursorIndexOfOutput = g_2.u(statement, "output")
                    val _cursorIndexOfInitialDelay = g_2.u(statement, "initial_delay")
                    val _cursorIndexOfIntervalDuration = g_2.u(statement, "interval_duration")
                    val _cursorIndexOfFlexDuration = g_2.u(statement, "flex_duration")
                    val _cursorIndexOfRunAttemptCount = g_2.u(statement, "run_attempt_count")
                    val _cursorIndexOfBackoffPolicy = g_2.u(statement, "backoff_policy")
                    val _cursorIndexOfBackoffDelayDuration = g_2.u(statement, "backoff_delay_duration")
                    val _cursorIndexOfLastEnqueueTime = g_2.u(statement, "last_enqueue_time")
                    val _cursorIndexOfMinimumRetentionDuration = g_2.u(statement, "minimum_retention_duration")
                    val _cursorIndexOfScheduleRequestedAt = g_2.u(statement, "schedule_requested_at")
                    val _cursorIndexOfRunInForeground = g_2.u(statement, "run_in_foreground")
                    val _cursorIndexOfOutOfQuotaPolicy = g_2.u(statement, "out_of_quota_policy")
                    val _cursorIndexOfPeriodCount = g_2.u(statement, "period_count")
                    val _cursorIndexOfGeneration = g_2.u(statement, "generation")
                    val _cursorIndexOfNextScheduleTimeOverride = g_2.u(statement, "next_schedule_time_override")
                    val _cursorIndexOfNextScheduleTimeOverrideGeneration = g_2.u(statement, "next_schedule_time_override_generation")
                    val _cursorIndexOfStopReason = g_2.u(statement, "stop_reason")
                    val _cursorIndexOfTraceTag = g_2.u(statement, "trace_tag")
                    val _cursorIndexOfBackoffOnSystemInterruptions = g_2.u(statement, "backoff_on_system_interruptions")
                    val _cursorIndexOfRequiredNetworkType = g_2.u(statement, "required_network_type")
                    val _cursorIndexOfRequiredNetworkRequest = g_2.u(statement, "required_network_request")
                    val _cursorIndexOfRequiresCharging = g_2.u(statement, "requires_charging")
                    val _cursorIndexOfRequiresDeviceIdle = g_2.u(statement, "requires_device_idle")
                    val _cursorIndexOfRequiresBatteryNotLow = g_2.u(statement, "requires_battery_not_low")
                    val _cursorIndexOfRequiresStorageNotLow = g_2.u(statement, "requires_storage_not_low")
                    val _cursorIndexOfTriggerContentUpdateDelay = g_2.u(statement, "trigger_content_update_delay")
                    val _cursorIndexOfTriggerMaxContentDelay = g_2.u(statement, "trigger_max_content_delay")
                    val _cursorIndexOfContentUriTriggers = g_2.u(statement, "content_uri_triggers")
                    val _result = ArrayList<o_2>()
                    // step() returns false after the last row, so a query with no matches yields
                    // an empty list.
                    while (statement.step()) {
                        val _item: o_2
                        val _tmpId: String = statement.getText(_cursorIndexOfId)
                        // The stored Long is narrowed to Int and then converted to a d8.i0_2
                        // value.
                        val _tmpState: d8.i0_2 = io.sentry.config.a_2.M(statement.getLong(_cursorIndexOfState).toInt())
                        val _tmpWorkerClassName: String = statement.getText(_cursorIndexOfWorkerClassName)
                        val _tmpInputMergerClassName: String = statement.getText(_cursorIndexOfInputMergerClassName)
                        val _tmp: ByteArray = statement.getBlob(_cursorIndexOfInput)
                        // The input and output columns are blobs, and each is converted to a
                        // d8.h_2.
                        val _tmpInput: d8.h_2 = a.a_2.U(_tmp)
                        val _tmp_1: ByteArray = statement.getBlob(_cursorIndexOfOutput)
                        val _tmpOutput: d8.h_2 = a.a_2.U(_tmp_1)
                        val _tmpInitialDelay: Long = statement.getLong(_cursorIndexOfInitialDelay)
                        val _tmpIntervalDuration: Long = statement.getLong(_cursorIndexOfIntervalDuration)
                        val _tmpFlexDuration: Long = statement.getLong(_cursorIndexOfFlexDuration)
                        // Count columns are kept as Long in SQLite and narrowed with toInt, which
                        // drops the high 32 bits.
                        val _tmpRunAttemptCount: Int = statement.getLong(_cursorIndexOfRunAttemptCount).toInt()
                        val _tmpBackoffPolicy: d8.a_2 = io.sentry.config.a_2.J(statement.getLong(_cursorIndexOfBackoffPolicy).toInt())
                        val _tmpBackoffDelayDuration: Long = statement.getLong(_cursorIndexOfBackoffDelayDuration)
                        val _tmpLastEnqueueTime: Long = statement.getLong(_cursorIndexOfLastEnqueueTime)
                        val _tmpMinimumRetentionDuration: Long = statement.getLong(_cursorIndexOfMinimumRetentionDuration)
                        val _tmpScheduleRequestedAt: Long = statement.getLong(_cursorIndexOfScheduleRequestedAt)
                        val _tmp_2: Int = statement.getLong(_cursorIndexOfRunInForeground).toInt()
                        // Any nonzero stored value counts as true, so 1 and 2 both give true and 0
                        // gives false; the other flag columns below use the same rule.
                        val _tmpRunInForeground: Boolean = _tmp_2 != 0
                        val _tmpOutOfQuotaPolicy: e0_2 = io.sentry.config.a_2.L(statement.getLong(_cursorIndexOfOutOfQuotaPolicy).toInt())
                        val _tmpPeriodCount: Int = statement.getLong(_cursorIndexOfPeriodCount).toInt()
                        val _tmpGeneration: Int = statement.getLong(_cursorIndexOfGeneration).toInt()
                        val _tmpNextScheduleTimeOverride: Long = statement.getLong(_cursorIndexOfNextScheduleTimeOverride)
                        val _tmpNextScheduleTimeOverrideGeneration: Int = statement.getLong(_cursorIndexOfNextScheduleTimeOverrideGeneration).toInt()
                        val _tmpStopReason: Int = statement.getLong(_cursorIndexOfStopReason).toInt()
                        // isNull is checked before getText so that a NULL trace_tag becomes Kotlin
                        // null.
                        val _tmpTraceTag: String? = if (statement.isNull(_cursorIndexOfTraceTag)) {
                            null
                        } else {
                            statement.getText(_cursorIndexOfTraceTag)
                        }
                        // This column has three states: NULL gives null, 0 gives false, and any
                        // other number gives true.
                        val _tmp_3: Int?
                        if (statement.isNull(_cursorIndexOfBackoffOnSystemInterruptions)) {
                            _tmp_3 = null
                        } else {
                            _tmp_3 = statement.getLong(_cursorIndexOfBackoffOnSystemInterruptions).toInt()
                        }
                        val _tmpBackoffOnSystemInterruptions: Boolean?
                        if (_tmp_3 == null) {
                            _tmpBackoffOnSystemInterruptions = null
                        } else {
                            _tmpBackoffOnSystemInterruptions = _tmp_3 != 0
                        }
                        val _tmpRequiredNetworkType: d8.y_2 = io.sentry.config.a_2.K(statement.getLong(_cursorIndexOfRequiredNetworkType).toInt())
                        val _tmp_4: ByteArray = statement.getBlob(_cursorIndexOfRequiredNetworkRequest)
                        // The network request blob and the content URI trigger blob are converted
                        // through io.sentry.config.a_2 before they join the constraints.
                        val _tmpRequiredNetworkRequest = io.sentry.config.a_2.f0(_tmp_4)
                        val _tmp_5: Int = statement.getLong(_cursorIndexOfRequiresCharging).toInt()
                        val _tmpRequiresCharging: Boolean = _tmp_5 != 0
                        val _tmp_6: Int = statement.getLong(_cursorIndexOfRequiresDeviceIdle).toInt()
                        val _tmpRequiresDeviceIdle: Boolean = _tmp_6 != 0
                        val _tmp_7: Int = statement.getLong(_cursorIndexOfRequiresBatteryNotLow).toInt()
                        val _tmpRequiresBatteryNotLow: Boolean = _tmp_7 != 0
                        val _tmp_8: Int = statement.getLong(_cursorIndexOfRequiresStorageNotLow).toInt()
                        val _tmpRequiresStorageNotLow: Boolean = _tmp_8 != 0
                        val _tmpTriggerContentUpdateDelay: Long = statement.getLong(_cursorIndexOfTriggerContentUpdateDelay)
                        val _tmpTriggerMaxContentDelay: Long = statement.getLong(_cursorIndexOfTriggerMaxContentDelay)
                        val _tmp_9: ByteArray = statement.getBlob(_cursorIndexOfContentUriTriggers)
                        val _tmpContentUriTriggers = io.sentry.config.a_2.m(_tmp_9)
                        // The constraint columns are grouped into one d8.e_2, which o_2 takes as a
                        // single argument.
                        val _tmpConstraints: d8.e_2 = d8.e_2(_tmpRequiredNetworkRequest, _tmpRequiredNetworkType, _tmpRequiresCharging, _tmpRequiresDeviceIdle, _tmpRequiresBatteryNotLow, _tmpRequiresStorageNotLow, _tmpTriggerContentUpdateDelay, _tmpTriggerMaxContentDelay, _tmpContentUriTriggers)
                        // The arguments are positional, so their order must match the o_2
                        // constructor exactly or values land in the wrong fields.
                        _item = o_2(_tmpId, _tmpState, _tmpWorkerClassName, _tmpInputMergerClassName, _tmpInput, _tmpOutput, _tmpInitialDelay, _tmpIntervalDuration, _tmpFlexDuration, _tmpConstraints, _tmpRunAttemptCount, _tmpBackoffPolicy, _tmpBackoffDelayDuration, _tmpLastEnqueueTime, _tmpMinimumRetentionDuration, _tmpScheduleRequestedAt, _tmpRunInForeground, _tmpOutOfQuotaPolicy, _tmpPeriodCount, _tmpGeneration, _tmpNextScheduleTimeOverride, _tmpNextScheduleTimeOverrideGeneration, _tmpStopReason, _tmpTraceTag, _tmpBackoffOnSystemInterruptions)
                        _result.add(_item)
                    }
                    // The list keeps query order, newest first, and returning inside try still
                    // runs the finally block.
                    return _result
                } finally {
                    statement.close()
                }
            }
            // Kind 3 ignores its argument and returns the stored time.
            3 -> return sinceTime
            4 -> {
                val event = value as e2.c_2
                // shr 32 keeps the high 32 bits of the packed Long, and Float.fromBits reads them
                // as a float; bits that encode 100.0f give a horizontalPadding of 50.0f.
                val x = event.t.c() shr 32
                val horizontalPadding = Float.fromBits(x.toInt()) / 2.0f
                val direction = io.sentry.config.a_2.q(event, horizontalPadding)
                // The stored time is passed to h2.m_2 together with 5.
                val interval = h2.m_2(5, sinceTime)
                return event.a(c5_2(horizontalPadding, direction, interval, 4))
            }
            else -> {
                // Every kind other than 0 to 4 lands here, sets a y0.c0_2 entry built from
                // sinceTime on the semantics object, and returns Unit.
                val semantics = value as z_2
                semantics.a(y0.d0_2.c, y0.c0_2(c0_2.Cursor, sinceTime, b0_2.Middle, true))
                return Unit
            }
        }
    }
}
