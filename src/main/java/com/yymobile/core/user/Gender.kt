/*
 * The three genders a profile can carry, Unknown among them.
 */
package com.yymobile.core.user

enum class Gender {
    Male, Female, Unknown
}
