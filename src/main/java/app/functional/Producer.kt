/*
 * Declares a no-argument callback whose invoke returns any value, including null.
 */
package app.functional

interface Producer {
    fun invoke(): Any?
}
