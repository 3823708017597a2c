/*
 * LabelProvider maps each code to its settings label string.
 */
package app.domain

/** Countries whose TV channels can be shown on the sessions; stored by name. */
enum class ChannelCode {
    CH,
    BE,
    FR
}
