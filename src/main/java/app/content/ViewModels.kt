package app.content

/** View models kept by key. */
class ModelStore {
    @JvmField
    val map = HashMap<String, BaseViewModel>()
}

/** Something that owns a ModelStore, such as an activity or a fragment. */
interface ModelStoreOwner {
    fun modelStore(): ModelStore
}

/** An owner that also gives default creation extras for its models. */
interface HasDefaultModelExtras {
    fun defaultModelExtras(): ModelExtras
}

/** Keys of the values in ModelExtras. */
enum class ExtrasKey { VIEW_MODEL_KEY }

/** Values handed to a model factory, by key. */
abstract class ModelExtras {
    abstract val map: Map<ExtrasKey, Any?>
}

class MutableModelExtras(initial: ModelExtras) : ModelExtras() {
    override val map = HashMap(initial.map)
}

class EmptyModelExtras private constructor() : ModelExtras() {
    override val map = emptyMap<ExtrasKey, Any?>()

    companion object {
        @JvmField
        val INSTANCE = EmptyModelExtras()
    }
}

/** A view model; cleared when its store drops it. */
open class BaseViewModel {
    @JvmField
    var cleared = false

    open fun clear() {
        cleared = true
    }
}

/** The model that keeps the saved-state handles of its owner's models. */
class SavedStateHandlesVM : BaseViewModel()

/**
 * Creates view models. Kind 0 always makes a SavedStateHandlesVM; any other kind makes the asked
 * class through its no-argument constructor.
 */
open class ModelFactory(@JvmField val kind: Int) {
    open fun create(modelClass: Class<*>): BaseViewModel =
        if (kind == 0) SavedStateHandlesVM() else modelClass.getDeclaredConstructor().newInstance() as BaseViewModel

    // Extras are for factories that need them; this one creates the same way without them.
    open fun create(modelClass: Class<*>, extras: ModelExtras): BaseViewModel = create(modelClass)
}

/** Looks up an owner's models by key, creating missing ones with the factory. */
class ModelProvider(owner: ModelStoreOwner, factory: ModelFactory) {
    private val lookup = AttrHolder(owner, factory)

    fun get(modelClass: Class<*>, key: String): BaseViewModel = lookup.getViewModel(modelClass, key)
}
