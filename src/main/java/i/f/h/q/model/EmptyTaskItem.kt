/*
 * Concrete task item built with every default, so its status is UNKNOWN.
 */
package i.f.h.q.model

class EmptyTaskItem : ImageTaskItem()
