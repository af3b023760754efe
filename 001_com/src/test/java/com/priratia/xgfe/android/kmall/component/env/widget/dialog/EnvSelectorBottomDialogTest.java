/*
 * Shows the environment switch sheet over test activities and checks what it reports back. Host
 * records the values the sheet passes to each listener callback. The show helper adds the sheet,
 * then runs pending fragment work and looper tasks so its views exist. The row helper lays out the
 * list so that a row's view holder can be clicked. A third test uses a page without the listener
 * and expects the sheet to refuse it.
 */
package com.priratia.xgfe.android.kmall.component.env.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.appcompat.R;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.component.env.EnvInfo;
import com.priratia.xgfe.android.kmall.component.env.FragmentListenerException;
import com.priratia.xgfe.android.kmall.component.env.KmEnv;
import com.priratia.xgfe.android.kmall.component.env.KmEnvConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The env switch sheet, shown over a host that is told what was picked (as the splash page is). */
@RunWith(RobolectricTestRunner.class)
public class EnvSelectorBottomDialogTest {

    @Rule
    public final LocalBackend backend = new LocalBackend();

    /** A host page that keeps what the sheet reported. */
    public static class Host extends AppCompatActivity implements EnvSelectorBottomDialog.EnvChangedListener {
        EnvInfo changedTo;
        EnvInfo changedFrom;
        EnvInfo keptEnv;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // An AppCompat theme is set before super.onCreate, because AppCompat activities need
            // one.
            setTheme(R.style.Theme_AppCompat_Light);
            super.onCreate(savedInstanceState);
        }

        @Override
        public void onEnvChanged(EnvInfo newEnv, EnvInfo oldEnv) {
            changedTo = newEnv;
            changedFrom = oldEnv;
        }

        @Override
        public void onEnvNotChanged(EnvInfo currentEnv) {
            keptEnv = currentEnv;
        }
    }

    private static EnvSelectorBottomDialog show(FragmentActivity host) {
        EnvSelectorBottomDialog dialog = new EnvSelectorBottomDialog();
        dialog.show(host.getSupportFragmentManager(), "env");
        // Runs the show transaction now rather than on a later loop, so the sheet's views are
        // ready when show returns.
        host.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private static CheckedTextView row(EnvSelectorBottomDialog dialog, int position) {
        // A RecyclerView creates no view holders until it is measured and laid out. The fixed 1000
        // by 2000 box gives it room for its rows.
        dialog.recyclerView.measure(0, 0);
        dialog.recyclerView.layout(0, 0, 1000, 2000);
        return (CheckedTextView) dialog.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theSheetListsTheEnvironmentsAndAPickedOneIsReportedAsTheChange() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        EnvInfo current = KmEnvConfig.env();

        EnvSelectorBottomDialog dialog = show(host);

        // develop and release; the current (local) one is neither, so neither is checked
        assertEquals(2, dialog.recyclerView.getAdapter().getItemCount());
        assertTrue(dialog.continueBtn.getText().toString().contains(current.displayName()));
        assertFalse(row(dialog, 0).isChecked());
        // Clicking the develop row reports the change to the host and dismisses the sheet.
        row(dialog, 0).performClick();

        assertEquals(KmEnv.getInstance().getDevelop().name(), host.changedTo.name());
        assertSame(current, host.changedFrom);
        assertNull(host.keptEnv);
        // The dismissal is a fragment transaction, so it must run before isAdded can turn false.
        host.getSupportFragmentManager().executePendingTransactions();
        assertFalse(dialog.isAdded());
    }

    @Test
    public void releaseCannotBePickedAndContinueKeepsTheCurrentEnvironment() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        EnvSelectorBottomDialog dialog = show(host);

        row(dialog, 1).performClick();
        // The release row only shows this toast; no change reaches the host.
        assertEquals("不可切换为【release】环境", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertNull(host.changedTo);

        // the continue button's handler (its debounced click is shared by the whole run)
        dialog.changeNothing();
        // The kept environment is the same object the static config returns.
        assertSame(KmEnvConfig.env(), host.keptEnv);
        assertNull(host.changedTo);
    }

    @Test(expected = FragmentListenerException.class)
    public void aHostThatIsNotToldOfTheChoiceIsRefused() {
        // The exception is expected from show, the only call made after the page is set up.
        AppCompatActivity other = Robolectric.buildActivity(NotListening.class).setup().get();
        show(other);
    }

    /** A page that does not listen for the choice. */
    public static class NotListening extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.Theme_AppCompat_Light);
            super.onCreate(savedInstanceState);
        }
    }
}
