// Stands in for the Java-callable CompiledGraphQL._notNull/_list that Apollo 3.8 lacks (3.8's own
// CompiledGraphQL is a Kotlin file facade in com.apollographql.apollo3.api, so it can't gain
// statics); Java callers import this class instead.
@file:JvmName("CompiledGraphQL")
package com.apollographql.apollo3.api.compat

import com.apollographql.apollo3.api.CompiledListType
import com.apollographql.apollo3.api.CompiledNotNullType
import com.apollographql.apollo3.api.CompiledType

fun _notNull(type: CompiledType) = CompiledNotNullType(type)
fun _list(type: CompiledType) = CompiledListType(type)
