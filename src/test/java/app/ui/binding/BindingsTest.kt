/*
 * Checks the generated view bindings. Each binding inflates its layout and exposes its views as
 * typed fields that match their ids, and the guide binding's root is also its container field.
 * Inflating with attachToParent adds the root to the given parent, and binding a layout that lacks
 * a required id fails with a message naming that id.
 */
package app.ui.binding

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import com.laidian.round.show.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BindingsTest {

    /**
     * The app theme is applied because AppCompat widgets in the layouts need an AppCompat theme to
     * inflate.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
    private val inflater = LayoutInflater.from(context)

    @Test
    fun eachBindingInflatesItsLayoutAndHandsItsTypedViews() {
        val guide = AlertAgreementGuideBinding.inflate(inflater)
        assertSame(guide.root, guide.container)
        assertEquals(R.id.tv_un_agree, guide.unAgreeText.id)
        assertEquals(R.id.button, AlertBindWeChatBinding.inflate(inflater).actionButton.id)
        assertEquals(R.id.iv_close, AlertGoldShortBinding.inflate(inflater).closeIcon.id)
        assertEquals(R.id.view_call_show, FragmentMineBinding.inflate(inflater).settingCallShow.id)
        assertEquals(R.id.view_recycler, FragmentMineBBinding.inflate(inflater).recyclerView.id)
        assertEquals(R.id.view_call_show_taggle, FragmentMineC3Binding.inflate(inflater).callShowToggle.id)
        val parent = FrameLayout(context)
        val signIn = ViewSigninLayoutBinding.inflate(inflater, parent, true)
        assertSame(signIn.root, parent.getChildAt(0))
        assertEquals(R.id.sign_recycle_view, signIn.signRecyclerView.id)
    }

    @Test
    fun aLayoutWithoutOneOfItsViewsFailsNamingIt() {
        val root = androidx.constraintlayout.widget.ConstraintLayout(context)
        // Only two of the sign-in layout's views are present, so bind fails on the missing
        // recycler view.
        for (id in listOf(R.id.tv_double_tip, R.id.tv_tip_title)) root.addView(TextView(context).apply { this.id = id })
        val error = runCatching { ViewSigninLayoutBinding.bind(root) }.exceptionOrNull()!!
        assertEquals("Missing required view with ID: com.laidian.round.show:id/sign_recycle_view", error.message)
    }
}
