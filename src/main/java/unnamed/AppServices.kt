/*
 * Gathers several unrelated services behind one class whose mode field picks the behavior of d()
 * and toString(): window-bounds measurement through hidden platform reflection, small Compose
 * screens, a reflective worker factory, coroutine sync and migration steps, an Android Keystore
 * client key, and a lazily built database singleton. The companion object creates one shared
 * instance per mode value, plus alignment, size and direction constants, and exposes several of
 * them under extra names. Blocking work in the sync and migration paths runs on
 * IoDispatchers.shared. The key and the database are created on first use, under locks held by
 * this instance and by the companion.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Log
import android.view.DisplayCutout
import androidx.work.Logger
import androidx.work.WorkerParameters
import de.draviro.android.database.Database
import java.lang.reflect.InvocationTargetException
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.spec.ECGenParameterSpec
import java.util.Arrays
import java.util.Date
import javax.security.auth.x500.X500Principal

/**
 * The mode value decides which branch d() and toString() take. The companion creates the
 * instances, so mode 5 is the boundsWithCutout instance and mode 25 is zeroPadding.
 */
class AppServices(@JvmField val mode: Int) : DrawCacheParams, PrefetchHandle, BoundsHelper, DensityCompatHelper {

    override fun a() {
    }

    /**
     * Every instance returns the same shared DensityValue(1f, 1f) object.
     */
    override fun b(): DensityScale {
        return unitSize
    }

    override fun c(): Long {
        return 9205357640488583168L
    }

    override fun cancel() {
    }

    /**
     * Mode 5 runs the full measurement: reflective bounds, then widening over the navigation bar
     * and the display cutout. Every other mode reads only getBounds and falls back to the mode 5
     * instance if reflection fails.
     */
    override fun d(activity: Activity): Rect {
        return when (mode) {
            5 -> {
                // Stays null unless the reflective DisplayInfo read below succeeds and yields a
                // DisplayCutout.
                var cutout: DisplayCutout? = null
                val rect = Rect()
                val configuration = activity.resources.configuration
                try {
                    // Hidden window configuration holds the real window bounds
                    val windowConfigurationField = Configuration::class.java.getDeclaredField("windowConfiguration")
                    windowConfigurationField.isAccessible = true
                    val windowConfiguration = windowConfigurationField.get(configuration)
                    // Multi-window reads getBounds. Otherwise it reads getAppBounds, which the
                    // steps after the try block may widen back toward the real display size.
                    if (activity.isInMultiWindowMode) {
                        val bounds = windowConfiguration.javaClass.getDeclaredMethod("getBounds")
                            .invoke(windowConfiguration)
                        rect.set(bounds as Rect)
                    } else {
                        val bounds = windowConfiguration.javaClass.getDeclaredMethod("getAppBounds")
                            .invoke(windowConfiguration)
                        rect.set(bounds as Rect)
                    }
                } catch (e: Exception) {
                    // Only the four reflection failures are logged and replaced by the display
                    // size. Anything else is rethrown, for example a ClassCastException from the
                    // Rect cast.
                    if (e !is NoSuchFieldException && e !is NoSuchMethodException
                        && e !is IllegalAccessException
                        && e !is InvocationTargetException
                    ) {
                        throw e
                    }
                    Log.w(BoundsHelperTag.TAG, e)
                    activity.windowManager.defaultDisplay.getRectSize(rect)
                }
                val defaultDisplay = activity.windowManager.defaultDisplay
                val point = Point()
                // The full display size, system bars included, is the reference every edge
                // comparison below measures against.
                defaultDisplay.getRealSize(point)
                if (!activity.isInMultiWindowMode) {
                    // Add back the navigation bar if the bounds stop right before it
                    val resources = activity.resources
                    // getIdentifier returns 0 when the resource is missing, so the height used is
                    // 0 and the edge checks compare against the unchanged bounds.
                    val identifier = resources.getIdentifier("navigation_bar_height", "dimen", "android")
                    val dimensionPixelSize = if (identifier > 0) {
                        resources.getDimensionPixelSize(identifier)
                    } else {
                        0
                    }
                    val bottom = rect.bottom + dimensionPixelSize
                    // Only the first matching edge is widened, checked in the order bottom, right,
                    // left. Example: real height 2400, bounds bottom 2274, bar height 126: 2274 +
                    // 126 = 2400, so bottom becomes 2400 and the right and left checks are
                    // skipped.
                    if (bottom == point.y) {
                        rect.bottom = bottom
                    } else {
                        val right = rect.right + dimensionPixelSize
                        if (right == point.x) {
                            rect.right = right
                        } else if (rect.left == dimensionPixelSize) {
                            rect.left = 0
                        }
                    }
                }
                // This step runs only when the bounds are still smaller than the real display on
                // some axis outside multi-window mode, so full-size bounds skip the DisplayInfo
                // reflection.
                if ((rect.width() < point.x || rect.height() < point.y) && !activity.isInMultiWindowMode) {
                    try {
                        // DisplayInfo is a hidden class, so it can only be reached by name, and
                        // the Display method that fills it is looked up with that class as its
                        // parameter type.
                        val constructor = Class.forName("android.view.DisplayInfo").getConstructor()
                        constructor.isAccessible = true
                        val displayInfo = constructor.newInstance()
                        val getDisplayInfo = defaultDisplay.javaClass.getDeclaredMethod(
                            "getDisplayInfo",
                            displayInfo.javaClass
                        )
                        getDisplayInfo.isAccessible = true
                        getDisplayInfo.invoke(defaultDisplay, displayInfo)
                        val cutoutField = displayInfo.javaClass.getDeclaredField("displayCutout")
                        cutoutField.isAccessible = true
                        val value = cutoutField.get(displayInfo)
                        // Any other field value, including null, leaves cutout as null and the
                        // cutout step is skipped.
                        if (value is DisplayCutout) {
                            cutout = value
                        }
                    } catch (e: Exception) {
                        // InstantiationException is tolerated here because newInstance is called.
                        // Other exceptions still escape d().
                        if (e !is ClassNotFoundException && e !is NoSuchMethodException
                            && e !is NoSuchFieldException
                            && e !is IllegalAccessException
                            && e !is InvocationTargetException
                            && e !is InstantiationException
                        ) {
                            throw e
                        }
                        Log.w(BoundsHelperTag.TAG, e)
                    }
                    // Extend the bounds over the display cutout insets
                    if (cutout != null) {
                        // Each of the four edges is checked on its own, and any edge that sits
                        // exactly one safe inset from the display border is pushed out to the
                        // border. Example: display width 1080, right 1000, safeInsetRight 80: 1080
                        // - 1000 = 80, so right becomes 1080.
                        if (rect.left == cutout.safeInsetLeft) {
                            rect.left = 0
                        }
                        if (point.x - rect.right == cutout.safeInsetRight) {
                            val right = rect.right
                            rect.right = cutout.safeInsetRight + right
                        }
                        if (rect.top == cutout.safeInsetTop) {
                            rect.top = 0
                        }
                        if (point.y - rect.bottom == cutout.safeInsetBottom) {
                            val bottom = rect.bottom
                            rect.bottom = cutout.safeInsetBottom + bottom
                        }
                    }
                }
                rect
            }
            else -> {
                val configuration = activity.resources.configuration
                try {
                    val windowConfigurationField = Configuration::class.java.getDeclaredField("windowConfiguration")
                    windowConfigurationField.isAccessible = true
                    val windowConfiguration = windowConfigurationField.get(configuration)
                    val bounds = windowConfiguration.javaClass.getDeclaredMethod("getBounds")
                        .invoke(windowConfiguration)
                    // A new Rect copied from the reflected one is returned.
                    Rect(bounds as Rect)
                } catch (e: Exception) {
                    if (e !is NoSuchFieldException && e !is NoSuchMethodException
                        && e !is IllegalAccessException
                        && e !is InvocationTargetException
                    ) {
                        throw e
                    }
                    Log.w(BoundsHelperTag.TAG, e)
                    // The fallback hands the activity to the mode 5 instance, which tries its own
                    // reflection and then the display-size fallback.
                    boundsWithCutout.d(activity)
                }
            }
        }
    }

    override fun e(wrapper: ContextWrapper): Float {
        return wrapper.resources.displayMetrics.density
    }

    /**
     * dirty adds 4 or 2 for text and 32 or 16 for onClick to the caller's bits. Example: with
     * changed = 0 and neither changed, dirty = 2 | 16 = 18 and 18 and 0x13 = 18, so false is
     * passed. If text changed, dirty = 4 | 16 = 20, 20 and 0x13 = 16, and true is passed.
     */
    fun drawLabelButton(text: String, onClick: ValueSupplier, composer: ComposerBase, changed: Int) {
        composer.X(441997704)
        val dirty = changed or (if (composer.f(text)) 4 else 2) or (if (composer.h(onClick)) 32 else 16)
        if (composer.O(dirty and 1, (dirty and 0x13) != 18)) {
            // Example: with changed = 0, onClick reported changed gives dirty and 0x70 = 32, so
            // the wrapper is rebuilt.
            val onClickChanged = (dirty and 0x70) == 32
            var cached = composer.L()
            // The click wrapper is rebuilt only when onClick changed or the slot still holds ComposerSentinels.EMPTY.
            // Otherwise the remembered instance is reused across recompositions.
            if (onClickChanged || cached === ComposerSentinels.EMPTY) {
                cached = OnClickWrapper(0, onClick)
                composer.g0(cached)
            }
            // The remembered wrapper and two lambdas keyed by fixed integers are passed on. One
            // lambda holds ButtonContent over onClick, the other TextContent over text.
            ComposeHelpers.alertDialog(
                cached as ValueSupplier, IntrinsicHelpers.rememberComposableLambda(1066538560, ButtonContent(0, onClick), composer), null, null,
                IntrinsicHelpers.rememberComposableLambda(-1912552933, TextContent(4, text), composer), null,
                0L, 0L, 0L, 0L, null, composer, 1572912, 16316
            )
        } else {
            composer.R()
        }
        // When the scope is non-null, it keeps a LabelButtonRestart holding this call's own this,
        // text, onClick and changed.
        val scope = composer.r()
        if (scope != null) {
            scope.d = LabelButtonRestart(this, text, onClick, changed, 0)
        }
    }

    /**
     * Emits one box node, padded 16 and filling the width, with its content centered and one
     * default circular progress indicator inside. Apart from this modifier it matches drawIcon.
     */
    fun drawContent(changed: Int, composer: ComposerBase) {
        composer.X(1640120015)
        val changedBit = changed and 1
        if (composer.O(changedBit, changedBit != 0)) {
            val modifier = PaddingHelpers.padding(FillModifiers.fillMaxWidth, 16.0f)
            val measurePolicy = BoxHelpers.boxMeasurePolicy(center, false)
            val compositeKeyHash = PaddingHelpers.currentCompositeKeyHash(composer)
            val localMap = composer.l()
            val materialized = ComposeHelpers.materializeModifier(composer, modifier)
            val nodeFactory = UiNodeSetters.Constructor
            composer.Z()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.j0()
            }
            UpdaterHelpers.set(UiNodeSetters.SetMeasurePolicy, composer, measurePolicy)
            UpdaterHelpers.set(UiNodeSetters.SetResolvedCompositionLocals, composer, localMap)
            val setCompositeKeyHash = UiNodeSetters.SetCompositeKeyHash
            // The key hash is written when composer.S is set or when the value from composer.L()
            // differs from the current hash. Otherwise the write is skipped.
            if (composer.S || !IntrinsicHelpers.areEqual(composer.L(), compositeKeyHash)) {
                KeyHashApplier.applyKeyHash(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            UpdaterHelpers.set(UiNodeSetters.SetModifier, composer, materialized)
            ProgressIndicator.circularProgressIndicator(null, 0L, 0.0f, 0L, 0, 0.0f, composer, 0)
            composer.p(true)
        } else {
            composer.R()
        }
        val scope = composer.r()
        if (scope != null) {
            // The last ProgressRestart argument is 1 here and 0 in drawIcon. That is the only
            // difference between the two restart objects.
            scope.d = ProgressRestart(this, changed, 1)
        }
    }

    override fun getLayoutDirection(): LayoutDirections {
        return defaultLayoutDirection
    }

    /**
     * Same node sequence as drawContent, but the box fills the whole size and has no padding.
     */
    fun drawIcon(changed: Int, composer: ComposerBase) {
        composer.X(741036385)
        val changedBit = changed and 1
        if (composer.O(changedBit, changedBit != 0)) {
            val modifier = FillModifiers.fillMaxSize
            val measurePolicy = BoxHelpers.boxMeasurePolicy(center, false)
            val compositeKeyHash = PaddingHelpers.currentCompositeKeyHash(composer)
            val localMap = composer.l()
            val materialized = ComposeHelpers.materializeModifier(composer, modifier)
            val nodeFactory = UiNodeSetters.Constructor
            composer.Z()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.j0()
            }
            UpdaterHelpers.set(UiNodeSetters.SetMeasurePolicy, composer, measurePolicy)
            UpdaterHelpers.set(UiNodeSetters.SetResolvedCompositionLocals, composer, localMap)
            val setCompositeKeyHash = UiNodeSetters.SetCompositeKeyHash
            if (composer.S || !IntrinsicHelpers.areEqual(composer.L(), compositeKeyHash)) {
                KeyHashApplier.applyKeyHash(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            UpdaterHelpers.set(UiNodeSetters.SetModifier, composer, materialized)
            ProgressIndicator.circularProgressIndicator(null, 0L, 0.0f, 0L, 0, 0.0f, composer, 0)
            composer.p(true)
        } else {
            composer.R()
        }
        val scope = composer.r()
        if (scope != null) {
            scope.d = ProgressRestart(this, changed, 0)
        }
    }

    @Throws(
        ClassNotFoundException::class,
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    /**
     * Loads the named class, which must extend ListenableWorkerBase, and builds it through its
     * declared (Context, WorkerParameters) constructor. It refuses an instance whose used flag is
     * already set. Each failure is logged with the class name under WorkerFactoryTag and then
     * rethrown unchanged.
     */
    fun createWorker(context: Context, workerClassName: String, parameters: WorkerParameters): ListenableWorkerBase {
        val workerClass = try {
            // asSubclass throws ClassCastException for a class that does not extend ListenableWorkerBase, and that
            // is also logged and rethrown.
            Class.forName(workerClassName).asSubclass(ListenableWorkerBase::class.java)
        } catch (e: Throwable) {
            Logger.get().error(WorkerFactoryTag.TAG, "Invalid class: $workerClassName", e)
            throw e
        }
        val worker = try {
            // The constructor must have exactly this parameter list. A worker class without it
            // fails with NoSuchMethodException, which is logged and rethrown.
            workerClass.getDeclaredConstructor(Context::class.java, WorkerParameters::class.java)
                .newInstance(context, parameters)
        } catch (e: Throwable) {
            Logger.get().error(WorkerFactoryTag.TAG, "Could not instantiate $workerClassName", e)
            throw e
        }
        // A worker that reports used = true is rejected with IllegalStateException instead of
        // being returned.
        if (worker.used) {
            val message = "WorkerFactory (" + javaClass.name + ") returned an instance of a ListenableWorker (" +
                workerClassName +
                ") which has already been invoked. createWorker() must always return a new instance of a ListenableWorker."
            throw IllegalStateException(message)
        }
        return worker
    }

    /**
     * The two IO steps run in order: ClientRequest with mode 1 must yield a List, then
     * StoreListTask writes that list to the database. A non-list result throws ClassCastException
     * before anything is stored.
     */
    suspend fun runMigration(client: LazySettings, database: Database) {
        val list = WithContext.runIn(IoDispatchers.shared, ClientRequest(client, null, 1)) as List<*>
        WithContext.runIn(IoDispatchers.shared, StoreListTask(database, list, null, 0))
    }

    /**
     * startedAt is taken before any IO and passed to SaveSyncTask. With no stored string the
     * method returns SyncResult.notConfigured without a request. A stored Long of null is passed
     * on as null, and a null result from the save step throws NullPointerException.
     */
    suspend fun syncData(services: AppServices, database: Database): Any {
        val startedAt = System.currentTimeMillis()
        val stored = WithContext.runIn(IoDispatchers.shared, LoadStoredPairTask(database, null, 0)) as Pair<*, *>
        val storedString = stored.first as String?
        val storedLong = stored.second as Long?
        if (storedString == null) {
            return SyncResult.notConfigured
        }
        val client = LazySettings(storedString)
        val response = WithContext.runIn(IoDispatchers.shared, ClientRequest(client, null, 0)) as SyncResponse
        return WithContext.runIn(IoDispatchers.shared, SaveSyncTask(response, database, storedString, storedLong, startedAt, null))!!
    }

    /**
     * Looks up a fixed alias in the Android Keystore and creates an EC P-256 signing key with a
     * self-signed certificate only when the alias is empty. The lock is this instance, so callers
     * through clientKeys, databases and dpRegular share it.
     */
    fun getClientCertificate(): KeyStore.PrivateKeyEntry {
        synchronized(this) {
            val keyStore = KeyStore.getInstance("AndroidKeyStore")
            // The Android Keystore must be loaded before getEntry can be called, and it takes a
            // null parameter.
            keyStore.load(null)
            val existing: KeyStore.Entry? = keyStore.getEntry("draviro-client-certificate", null)
            if (existing == null) {
                val now = System.currentTimeMillis()
                val keyPairGenerator = KeyPairGenerator.getInstance(
                    "EC",
                    "AndroidKeyStore"
                )
                // The key is created for signing only, and signatures may use no digest or
                // SHA-256, SHA-384 or SHA-512.
                val builder = KeyGenParameterSpec.Builder("draviro-client-certificate", KeyProperties.PURPOSE_SIGN)
                    .setAlgorithmParameterSpec(ECGenParameterSpec("prime256v1"))
                    .setDigests(
                        KeyProperties.DIGEST_NONE,
                        KeyProperties.DIGEST_SHA256,
                        KeyProperties.DIGEST_SHA384,
                        KeyProperties.DIGEST_SHA512,
                    )
                val subjectMap = mapOf(
                    "C" to "DE",
                    "O" to "exampleorg",
                    "CN" to Build.MODEL,
                )
                val subjectName = X500Principal("", subjectMap)
                // Valid from one day ago for 3650 days
                keyPairGenerator.initialize(
                    builder.setCertificateSubject(subjectName)
                        .setCertificateNotBefore(Date(now - 86400000L))
                        .setCertificateNotAfter(Date(now + 315360000000L))
                        .build()
                )
                // The returned KeyPair is dropped. The new entry is read back by alias so that
                // both paths return a KeyStore.PrivateKeyEntry.
                keyPairGenerator.genKeyPair()
                val entry = keyStore.getEntry("draviro-client-certificate", null)
                if (entry !is KeyStore.PrivateKeyEntry) {
                    throw IllegalStateException()
                }
                return entry
            }
            // An alias holding another entry type is not replaced and makes the call throw
            // ClassCastException.
            if (existing !is KeyStore.PrivateKeyEntry) {
                throw ClassCastException()
            }
            return existing
        }
    }

    /**
     * Double-checked lazy creation: the volatile field is read once without a lock, then again
     * under the companion lock, so only one Database is built. Only the first caller's context is
     * used for building, and later contexts are ignored.
     */
    fun getDatabase(context: Context): Database {
        val saved: Database? = database
        if (saved == null) {
            return synchronized(Companion) {
                var current = database
                if (current == null) {
                    val builder = DatabaseBuilder.databaseBuilder(
                        context,
                        Database::class.java, "draviro"
                    )
                    // Only the first three entries of DatabaseMigrations.all are registered, in
                    // array order.
                    builder.addMigrations(*Arrays.copyOf(DatabaseMigrations.all, 3))
                    current = builder.build() as Database
                    database = current
                }
                current
            }
        }
        return saved
    }

    /**
     * Only mode 25, the zeroPadding and registryDefault instance, prints "{}".
     */
    override fun toString(): String {
        return when (mode) {
            25 -> "{}"
            else -> super.toString()
        }
    }

    companion object {

        /**
         * The shared Database cache written by getDatabase. It is volatile so the unlocked first
         * read sees a fully published instance.
         */
        @JvmField @Volatile
        var database: Database? = null

        /**
         * The mode 1 instance, also exposed as databases, dpRegular and clientKeys, so key and
         * database calls through any of those names use the same object.
         */
        @JvmField
        val instance = AppServices(1)

        /**
         * The nine BoxAlignment constants cover every pair of values drawn from -1, 0 and 1.
         */
        @JvmField
        val alignTopStart = BoxAlignment(-1.0f, -1.0f)

        @JvmField
        val topCenter = BoxAlignment(0.0f, -1.0f)

        @JvmField
        val topEnd = BoxAlignment(1.0f, -1.0f)

        @JvmField
        val centerStart = BoxAlignment(-1.0f, 0.0f)

        /**
         * center is the alignment passed to the box measure policy in drawContent and drawIcon.
         */
        @JvmField
        val center = BoxAlignment(0.0f, 0.0f)

        @JvmField
        val endLayout = BoxAlignment(1.0f, 0.0f)

        @JvmField
        val bottomStart = BoxAlignment(-1.0f, 1.0f)

        @JvmField
        val bottomCenter = BoxAlignment(0.0f, 1.0f)

        @JvmField
        val bottomEnd = BoxAlignment(1.0f, 1.0f)

        /**
         * Three VerticalAlignment and three HorizontalAlignment values, each set at -1, 0 and 1.
         */
        @JvmField
        val horizontalStart = VerticalAlignment(-1.0f)

        @JvmField
        val horizontalCenter = VerticalAlignment(0.0f)

        @JvmField
        val horizontalEnd = VerticalAlignment(1.0f)

        @JvmField
        val verticalTop = HorizontalAlignment(-1.0f)

        @JvmField
        val verticalCenter = HorizontalAlignment(0.0f)

        @JvmField
        val verticalEnd = HorizontalAlignment(1.0f)

        @JvmField
        val modeThree = AppServices(3)

        @JvmField
        val modeFour = AppServices(4)

        /**
         * The only mode whose d() runs the navigation-bar and cutout widening. All other modes use
         * it as their fallback.
         */
        @JvmField
        val boundsWithCutout = AppServices(5)

        @JvmField
        val modeSix = AppServices(6)

        /**
         * Unlike its neighbours, this constant is an ErrorReporter, not an AppServices.
         */
        @JvmField
        val spacerSize = ErrorReporter(7)

        @JvmField
        val sizeToFit = AppServices(9)

        @JvmField
        val fillMax = AppServices(10)

        @JvmField
        val weightOne = Weight(1)

        @JvmField
        val weightTwo = Weight(2)

        @JvmField
        val modeTwelve = AppServices(12)

        @JvmField
        val modeThirteen = AppServices(13)

        @JvmField
        val modeFourteen = AppServices(14)

        @JvmField
        val modeFifteen = AppServices(15)

        @JvmField
        val modeSixteen = AppServices(16)

        @JvmField
        val modeSeventeen = AppServices(17)

        @JvmField
        val modeEighteen = AppServices(18)

        @JvmField
        val modeNineteen = AppServices(19)

        @JvmField
        val modeTwenty = AppServices(20)

        @JvmField
        val modeTwentyOne = AppServices(21)

        @JvmField
        val modeTwentyTwo = AppServices(22)

        @JvmField
        val modeTwentyThree = AppServices(23)

        @JvmField
        val ic_close = AppServices(24)

        @JvmField
        val defaultLayoutDirection: LayoutDirections = LayoutDirections.Ltr

        /**
         * The object b() returns for every instance.
         */
        @JvmField
        val unitSize = DensityValue(1.0f, 1.0f)

        @JvmField
        val zeroPadding = AppServices(25)

        @JvmField
        val modeTwentySix = AppServices(26)

        /**
         * Every coordinate is NaN.
         */
        @JvmField
        val unspecifiedRect = GeometryRect(Float.NaN, Float.NaN, Float.NaN, Float.NaN)

        @JvmField
        val fixedWidth = AppServices(28)

        @JvmField
        val fixedHeight = AppServices(29)

        @JvmStatic
        fun thenElement(modifier: WrappedModifier): WrappedModifier {
            // Passes a new EmptyModifier to the given modifier's d and returns that call's result.
            return modifier.d(EmptyModifier())
        }

        // The names other files use for the objects above.
        @JvmField
        val databases = instance

        @JvmField
        val dpRegular = instance

        @JvmField
        val clientKeys = instance

        /**
         * Same BoxAlignment(-1, -1) object as alignTopStart.
         */
        @JvmField
        val topStart = alignTopStart

        @JvmField
        val scopeDefault = modeFour

        /**
         * The mode 25 instance, so its toString() is "{}".
         */
        @JvmField
        val registryDefault = zeroPadding
    }

    /** getDatabase as ClipboardViewModel calls it (AppServices.databases.open). */
    fun open(context: Context): Database = getDatabase(context)
}
