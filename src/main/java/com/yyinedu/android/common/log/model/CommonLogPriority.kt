/*
 * Three log priority levels; LogRecord defaults to P2.
 */
package com.yyinedu.android.common.log.model

enum class CommonLogPriority { P0, P1, P2 }
