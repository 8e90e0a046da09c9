/*
 * The countries a Contact may name; they are parcelled and sent by constant name.
 */
package sqip

enum class Country { AU, CA, DE, ES, FR, GB, IE, JP, US }
