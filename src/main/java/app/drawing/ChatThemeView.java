package app.drawing;

import android.content.Context;
import android.view.View;

public class ChatThemeView extends View {
    public ChatThemeView(Context context) {
        super(context);
    }
}
