// Stands in for the Apollo Kotlin members this code calls that Apollo 3.8 lacks: CompositeAdapter,
// CompositeAdapterContext, the obj/list/nullable/present wrappers and _obj/_list/_nullable on
// CompositeAdapter, `Adapters` used as an object, and ApolloResponse.dataOrThrow(). Layered on the
// real apollo3 3.8 jars: the wrappers reuse 3.8's ObjectAdapter (its buffered mode reads the object
// into a MapJsonReader that can rewind), ListAdapter, NullableAdapter and PresentAdapter.
package com.apollographql.apollo3.api

import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.exception.ApolloException

class CompositeAdapterContext private constructor(val customScalarAdapters: CustomScalarAdapters) {
  class Builder {
    private var customScalarAdapters: CustomScalarAdapters = CustomScalarAdapters.Empty
    fun customScalarAdapters(customScalarAdapters: CustomScalarAdapters) = apply { this.customScalarAdapters = customScalarAdapters }
    fun build() = CompositeAdapterContext(customScalarAdapters)
  }
}

/** An adapter reading and writing with a [CompositeAdapterContext]; also a 3.8 [Adapter]. */
interface CompositeAdapter<T> : Adapter<T> {
  fun fromJson(reader: JsonReader, adapterContext: CompositeAdapterContext): T
  fun toJson(writer: JsonWriter, value: T, adapterContext: CompositeAdapterContext)

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): T =
    fromJson(reader, CompositeAdapterContext.Builder().customScalarAdapters(customScalarAdapters).build())

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: T) =
    toJson(writer, value, CompositeAdapterContext.Builder().customScalarAdapters(customScalarAdapters).build())
}

private class WrappedCompositeAdapter<T>(private val wrapped: Adapter<T>) : CompositeAdapter<T> {
  override fun fromJson(reader: JsonReader, adapterContext: CompositeAdapterContext): T =
    wrapped.fromJson(reader, adapterContext.customScalarAdapters)

  override fun toJson(writer: JsonWriter, value: T, adapterContext: CompositeAdapterContext) =
    wrapped.toJson(writer, adapterContext.customScalarAdapters, value)
}

/** Reads/writes a JSON object around this adapter; buffered lets the adapter rewind. */
fun <T> CompositeAdapter<T>.obj(buffered: Boolean = false): CompositeAdapter<T> = WrappedCompositeAdapter(ObjectAdapter(this, buffered))
fun <T> CompositeAdapter<T>.list(): CompositeAdapter<List<T>> = WrappedCompositeAdapter(ListAdapter(this))
fun <T : Any> CompositeAdapter<T>.nullable(): CompositeAdapter<T?> = WrappedCompositeAdapter(NullableAdapter(this))
fun <T> CompositeAdapter<T>.present(): CompositeAdapter<Optional.Present<T>> = WrappedCompositeAdapter(PresentAdapter(this))

fun <T> _obj(adapter: CompositeAdapter<T>, buffered: Boolean = false): CompositeAdapter<T> = adapter.obj(buffered)
fun <T> _list(adapter: CompositeAdapter<T>): CompositeAdapter<List<T>> = adapter.list()
fun <T : Any> _nullable(adapter: CompositeAdapter<T>): CompositeAdapter<T?> = adapter.nullable()

/** 3.8's built-in adapters, reachable as `Adapters.X` (3.8's own `Adapters` is a file facade). */
object BuiltInAdapters {
  val StringAdapter: Adapter<String> = com.apollographql.apollo3.api.StringAdapter
  val BooleanAdapter: Adapter<Boolean> = com.apollographql.apollo3.api.BooleanAdapter
  val NullableStringAdapter: Adapter<String?> = com.apollographql.apollo3.api.NullableStringAdapter
  val NullableBooleanAdapter: Adapter<Boolean?> = com.apollographql.apollo3.api.NullableBooleanAdapter
  fun <T> _list(adapter: Adapter<T>): Adapter<List<T>> = adapter.list()
  fun <T> _present(adapter: Adapter<T>): Adapter<Optional.Present<T>> = adapter.present()
}

typealias Adapters = BuiltInAdapters

/** The response data; throws when there is none, with the response's errors in the message. */
fun <D : Operation.Data> ApolloResponse<D>.dataOrThrow(): D =
  data ?: throw ApolloException("The response has no data, errors: $errors")
