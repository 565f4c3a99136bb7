package unnamed

import androidx.collection.LruCache

/** A view model's small cache (androidx.collection's LruCache of maxSize entries). */
class Pool(maxSize: Int) : LruCache<Any, Any>(maxSize)
