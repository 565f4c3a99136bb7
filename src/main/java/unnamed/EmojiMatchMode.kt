/*
 * Renders an EmojiSupportMatch int as text by boxing it through reflection.
 */
package unnamed

import androidx.compose.ui.text.EmojiSupportMatch

/**
 * Compose ui-text's EmojiSupportMatch names: describe() is its toString. The value class's
 * constructor is private, so the int is boxed through its public box-impl.
 */
object EmojiMatchMode {
    /**
     * The method is looked up once, when the object is first used. If it is absent, getMethod
     * throws NoSuchMethodException at that point.
     */
    private val box = EmojiSupportMatch::class.java.getMethod("box-impl", Int::class.javaPrimitiveType)

    /**
     * box-impl is static, so invoke takes a null receiver.
     */
    @JvmStatic
    fun describe(value: Int): String = box.invoke(null, value).toString()
}
