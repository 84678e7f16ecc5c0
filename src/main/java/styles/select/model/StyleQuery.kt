/*
 * Style lookup variants: all styles, no filter, gender with ids and keyfrom, ids only, or keyfrom
 * only.
 */
package styles.select.model

interface StyleQuery {
    object AllStyles : StyleQuery
    class NoFilter : StyleQuery
    class ByGenderAndIds(val gender: String?, val styleIds: IntArray, val keyfrom: String) : StyleQuery
    class ByIds(val styleIds: IntArray) : StyleQuery
    class ByKeyfrom(val keyfrom: String) : StyleQuery
}
