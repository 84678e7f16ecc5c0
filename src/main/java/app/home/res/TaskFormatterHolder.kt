/*
 * Holds the shared TaskTextFormatter that TaskHomeManager reads; it is null until assigned.
 */
package app.home.res

object TaskFormatterHolder {
    var provider: TaskTextFormatter? = null
}
