package app.domain

/** An entry of a list the user puts in order (a row that is dragged by its handle). */
interface OrderedEntry
