// Stand-in for the game's activity (the host program): it starts the library and hands on its
// lifecycle, as the game does.
package game;

import android.app.Activity;
import android.os.Bundle;

import com.jalvenex.JalvenexLibs;

public class GameActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JalvenexLibs.onCreate(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JalvenexLibs.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        JalvenexLibs.onResume();
    }

    @Override
    protected void onDestroy() {
        JalvenexLibs.onDestroy();
        super.onDestroy();
    }
}
