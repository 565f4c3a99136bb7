/*
 * Each getRandom call presents Kotlin's shared Random.Default as a java.util.Random, so all
 * callers draw from the same source.
 */
package unnamed;

import java.util.Random;

import kotlin.random.PlatformRandomKt;

/** Kotlin's platform random: getRandom() is Random.Default as a java.util.Random. */
public final class RandomProvider {
    public Random getRandom() {
        return PlatformRandomKt.asJavaRandom(kotlin.random.Random.Default);
    }
}
