/*
 * Carries an integer action code with an optional payload of any type.
 */
package com.dalverix.integral.bean

class IntegralEventModel(val action: Int, val message: Any?)
