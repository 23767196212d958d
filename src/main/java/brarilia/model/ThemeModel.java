package brarilia.model;

import android.content.Context;

/**
 * The shop's themes. The app builds it at its start and calls nothing on it yet.
 */
public class ThemeModel extends BaseModel {

    public ThemeModel(Context context) {
        super(context);
    }

}
