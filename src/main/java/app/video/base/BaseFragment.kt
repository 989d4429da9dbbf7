/*
 * Builds the subclass's binding and a new StateView in onCreateView, returns the binding's root as
 * the fragment's view, and then calls initView() from onViewCreated. Both lateinit fields are
 * therefore set before initView() runs, and both are replaced each time the view is recreated.
 */
package app.video.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.candy.app.view.StateView

/** A fragment whose views come from a view binding; initView() runs once the views exist. */
abstract class BaseFragment<VB : ViewBinding> : Fragment() {
    /**
     * Reading this before onCreateView throws UninitializedPropertyAccessException.
     */
    lateinit var viewBinding: VB

    /** The load-state overlay; subclasses attach it where it belongs. */
    lateinit var stateView: StateView

    abstract fun initViewBinding(inflater: LayoutInflater): VB

    abstract fun initView()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = initViewBinding(inflater)
        stateView = StateView(inflater.context)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }
}
