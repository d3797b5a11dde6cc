/*
 * Builds a RecyclerView adapter whose subclasses supply only a layout id per view type and a
 * binding step, while the holder is created by reflection. onCreateViewHolder goes through
 * createItemViewHolder and inflateViewHolder to newViewHolder. newViewHolder walks up the
 * adapter's class chain for a BaseViewHolder type argument and calls its View constructor, falling
 * back to a plain BaseViewHolder. onBindViewHolder fetches the item, binds it, then attaches click
 * listeners for every id in childViewIds. Child ids and the click callback should be set before
 * rows are bound, since listeners are only attached during binding.
 */
package app.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import java.lang.reflect.Constructor
import java.lang.reflect.GenericSignatureFormatError
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.MalformedParameterizedTypeException
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType

/**
 * 封装 [RecyclerView.Adapter] 的一个实现, 根据泛型参数中声明的 [BaseViewHolder] 子类反射创建 ViewHolder,
 * 并支持为子视图设置点击回调
 */
abstract class ViewHolderAdapter<T, VH : BaseViewHolder> : RecyclerView.Adapter<VH>() {

    /**
     * Null and empty both give an item count of zero, and getItem returns null for either.
     */
    open var items: MutableList<T>? = null
    /**
     * 点击子视图的回调
     *    VH~holder, T~item, Int~position, View~childView
     */
    private var clickListener: (VH, T?, Int, View) -> Unit = { holder, item, position, view -> }

    /**
     * 需要设置点击回调的子视图 id 的集合
     */
    val childViewIds: LinkedHashSet<Int> = LinkedHashSet()

    /**
     * Returns null instead of throwing when the list is missing or empty, or when i is at or past
     * the end, for example i = 3 with three items.
     */
    open fun getItem(i: Int): T? {
        return if (items.isNullOrEmpty() || i >= itemCount) {
            null
        } else {
            items!![i]
        }
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    /**
     * 获取条目布局的 id
     */
    abstract fun getItemLayoutId(viewType: Int): Int

    /**
     * 绑定数据
     */
    abstract fun bindItem(holder: VH, item: T?, position: Int)

    /**
     * 从类的泛型父类参数中查找 [BaseViewHolder] 的子类, 未找到则返回 null
     */
    private fun findViewHolderClass(superClass: Class<*>): Class<*>? {
        // Only the direct generic superclass of superClass is inspected, and its type arguments
        // are scanned in order with the first BaseViewHolder subtype winning. For
        // ViewHolderAdapter<Item, MyHolder>, Item is skipped and MyHolder is returned.
        try {
            val type = superClass.genericSuperclass
            if (type is ParameterizedType) {
                for ( arg in type.actualTypeArguments) {
                    if (arg is Class<*>) {
                        if (BaseViewHolder::class.java.isAssignableFrom(arg)) {
                            return arg
                        }
                    } else if (arg is ParameterizedType) {
                        // A parameterized holder such as MyHolder<X> is matched by its raw class.
                        val rawType = arg.rawType
                        if (rawType is Class<*> && BaseViewHolder::class.java.isAssignableFrom(rawType)) {
                            return rawType
                        }
                    }
                }
            }
        } catch (e: GenericSignatureFormatError) { e.printStackTrace() }
        catch (e: TypeNotPresentException) { e.printStackTrace() }
        catch (e: MalformedParameterizedTypeException) { e.printStackTrace() }
        // Reached when the superclass is not parameterized, when no argument matches, or when
        // reading the generic signature fails.
        return null
    }

    @Suppress("UNCHECKED_CAST")
    private fun instantiateViewHolder(vhClass: Class<*>, itemView: View): VH? {
        try {
            val constructor: Constructor<*>
            return when {
                // Non-static member classes are Kotlin inner classes, which need the enclosing
                // instance to be constructed.
                vhClass.isMemberClass && !Modifier.isStatic(vhClass.modifiers) -> {
                    // An inner class's constructor takes the enclosing instance as a hidden first
                    // parameter. The lookup uses the holder's declaring class, which this adapter
                    // is an instance of when the holder is declared in it or in a parent adapter.
                    constructor = vhClass.getDeclaredConstructor(vhClass.declaringClass, View::class.java)
                    // Making the constructor accessible lets private or otherwise non-public
                    // constructors be called.
                    constructor.isAccessible = true
                    constructor.newInstance(this, itemView) as VH
                }
                else -> {
                    // Top-level and nested holder classes must declare a constructor taking
                    // exactly one View.
                    constructor = vhClass.getDeclaredConstructor(View::class.java)
                    constructor.isAccessible = true
                    constructor.newInstance(itemView) as VH
                }
            }
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: InstantiationException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            // An exception thrown inside the holder's own constructor is rethrown as is, rather
            // than being hidden behind the fallback holder.
            throw e.targetException ?: e
        }
        // A missing constructor or failed access ends here, and newViewHolder then uses a plain
        // BaseViewHolder.
        return null
    }

    /**
     * 子类新建 ViewHolder 时可以重载该函数以自定义 ViewHolder 的创建
     * @param view 布局视图
     * @return ViewHolder 对象, 可直接在该函数中手动创建并返回
     *         基于反射机制创建 [getClass()] 上声明的第一个继承 [BaseViewHolder] 的泛型参数类,
     *         若未正常获取或为 [null] 则使用基类 [BaseViewHolder]
     */
    @Suppress("UNCHECKED_CAST")
    protected open fun newViewHolder(view: View): VH {
        // Starts from the runtime class and checks each ancestor in turn until one yields a holder
        // class. At ViewHolderAdapter itself the superclass is RecyclerView.Adapter<VH>, whose
        // argument is a type variable and so never matches.
        var clazz: Class<*>? = javaClass
        var holderClass: Class<*>? = null
        // 向上回溯继承关系, 查找之前泛型参数上设置的 ViewHolder, 以应对多层继承的情况
        while (holderClass == null && clazz != null) {
            holderClass = findViewHolderClass(clazz)
            clazz = clazz.superclass
        }
        val holder: BaseViewHolder?
        // 未找到 ViewHolder 类则使用基类 BaseViewHolder
        holder = if (holderClass == null)
            BaseViewHolder(view)
        else
            instantiateViewHolder(holderClass, view)
        // 不论如何最后都返回一个 ViewHolder 保证获取成功
        return (holder ?: BaseViewHolder(view)) as VH
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
    }

    /**
     * Every holder creation goes through createItemViewHolder, so overriding it or
     * inflateViewHolder changes creation for all view types.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return createItemViewHolder(parent, viewType)
    }

    /**
     * 子类可以重写该函数以手动创建 ViewHolder
     */
    protected open fun createItemViewHolder(parent: ViewGroup, viewType: Int): VH {
        val layoutId = getItemLayoutId(viewType)
        return inflateViewHolder(parent, layoutId)
    }

    protected open fun inflateViewHolder(parent: ViewGroup, layoutId: Int): VH {
        // attachToRoot is false because the RecyclerView adds the row itself, while passing parent
        // still lets the root's layout params be resolved.
        val itemView = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return newViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // A null item, from a null entry or an out-of-range position, leaves the holder untouched,
        // so it keeps the content and listeners from its previous binding.
        val item = getItem(position)
        if (item != null) {
            bindItem(holder, item, position)
            bindChildClickListeners(holder, item, position)
        }
    }

    /**
     * 设置子视图的点击监听
     */
    protected open fun bindChildClickListeners(viewHolder: VH, item: T?, position: Int) {
        // Listeners are set again on each bind and replace the previous ones, so the captured item
        // and position match the latest binding. Ids added after a row was bound only take effect
        // when it is bound again.
        for (childId in childViewIds) {
            val child = viewHolder.findView<View>(childId)
            // Ids not present in this row's layout are skipped.
            if (child != null) {
                if (!child.isClickable) {
                    child.isClickable = true
                }
                child.setOnClickListener {
                    // The subclass hook runs before the callback set through
                    // setOnChildClickListener.
                    onChildClick(viewHolder, item, position, child)
                    clickListener(viewHolder, item, position, child)
                }
            }
        }
    }

    /**
     * Does nothing by default.
     */
    protected open fun onChildClick(holder: VH, item: T?, position: Int, view: View) {
    }

    fun addChildClickViewIds(vararg viewIds: Int) {
        // childViewIds is a LinkedHashSet, so repeated ids are stored once and listeners are
        // attached in first-added order.
        for (id in viewIds) {
            childViewIds.add(id)
        }
    }

    fun setOnChildClickListener(listener: (VH, T?, Int, View) -> Unit) {
        // Replaces the single stored callback, so only the latest listener is kept.
        clickListener = listener
    }
}
