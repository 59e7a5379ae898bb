/*
 * Maps a Kotlin class to its Java Class and swaps any primitive class for its wrapper, so
 * Int::class yields java.lang.Integer instead of int.
 */
package app.reflect

import kotlin.reflect.KClass

fun <T : Any> KClass<T>.toBoxedClass(): Class<T> {
    @Suppress("UNCHECKED_CAST")
    return (java as Class<T>).let { klass ->
        if (klass.isPrimitive) {
            // The match is on Java's primitive type name, and a primitive with no listed name
            // falls back to the primitive class itself.
            when (klass.name) {
                "int" -> Int::class.javaObjectType
                "long" -> Long::class.javaObjectType
                "float" -> Float::class.javaObjectType
                "double" -> Double::class.javaObjectType
                "boolean" -> Boolean::class.javaObjectType
                "char" -> Char::class.javaObjectType
                "byte" -> Byte::class.javaObjectType
                "short" -> Short::class.javaObjectType
                "void" -> Void::class.javaObjectType
                else -> klass
            } as Class<T>
        } else {
            klass
        }
    }
}
