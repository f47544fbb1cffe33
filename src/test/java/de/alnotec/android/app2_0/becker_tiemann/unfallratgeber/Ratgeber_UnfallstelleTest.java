package de.alnotec.android.app2_0.becker_tiemann.unfallratgeber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import de.alnotec.android.app2_0.becker_tiemann.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.alnotec.android.app2_0.becker_tiemann.R;
import de.alnotec.android.app2_0.becker_tiemann.Screens;
import de.alnotec.android.app2_0.becker_tiemann.activitys.MenuActivity;

@RunWith(AppTestRunner.class)
public class Ratgeber_UnfallstelleTest {

	@Test
	public void showsThePageOfItsIdAndGoesToTheMenu() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Ratgeber_Unfallstelle.class);
		intent.putExtra("id", "2");
		intent.putExtra("ViewTitle", "VERLETZTE");
		Ratgeber_Unfallstelle page = Robolectric.buildActivity(Ratgeber_Unfallstelle.class, intent).setup().get();

		assertEquals("VERLETZTE", ((TextView) page.findViewById(R.id.textViewTitel_Subheadline)).getText().toString());
		assertNotNull("the injured-persons checklist is shown", Screens.findText(page.findViewById(android.R.id.content), "Verletzte"));

		page.findViewById(R.id.imageViewMenu_Subheadline).performClick();
		Intent next = shadowOf(page).getNextStartedActivity();
		assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}
}
