/*
 * The currencies Money may carry; the example host app parses one with valueOf.
 */
package sqip

enum class Currency { AUD, CAD, EUR, GBP, JPY, USD }
