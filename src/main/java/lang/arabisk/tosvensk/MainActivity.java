/*
 * Shows the phrase screen by placing a FragmentRandom over the activity's whole content area.
 */
package lang.arabisk.tosvensk;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import lang.arabisk.tosvensk.fragment.FragmentRandom;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds the fragment only on a fresh start, because after recreation the fragment manager
        // restores the earlier one and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new FragmentRandom())
                    .commit();
        }
    }
}
