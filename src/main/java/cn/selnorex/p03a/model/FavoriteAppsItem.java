/*
 * Entry in a favorite-apps list: either an app with one of the ID_ constants, an icon resource and
 * a name, or a tips-only entry with id 0. hasData tells the two apart, and showDragOrAdd is true
 * only for app entries.
 */
package cn.selnorex.p03a.model;

public class FavoriteAppsItem {

    public static final int ID_ACTIVITY = 1;
    public static final int ID_ALARM = 2;
    public static final int ID_HEART_RATE = 3;
    public static final int ID_MUSIC = 4;
    public static final int ID_REMINDERS = 5;
    public static final int ID_SLEEP = 6;
    public static final int ID_STOP_WATCH = 7;
    public static final int ID_TIMER = 8;
    public static final int ID_WEATHER = 9;
    public static final int ID_WORKOUTS = 10;

    public int id;
    public int iconResId;
    public String name;
    public String tips;
    public boolean showDragOrAdd;

    /**
     * Tips-only entry; id 0 is the marker hasData checks, so no ID_ constant may be 0.
     */
    public FavoriteAppsItem(String tips) {
        this.id = 0;
        this.tips = tips;
        this.showDragOrAdd = false;
    }

    public FavoriteAppsItem(int id, int iconResId, String name) {
        this.id = id;
        this.iconResId = iconResId;
        this.name = name;
        this.showDragOrAdd = true;
    }

    /**
     * True for any nonzero id, e.g. an entry built with ID_MUSIC (4).
     */
    public boolean hasData() {
        return id != 0;
    }

    @Override
    public String toString() {
        return "FavoriteAppsItem{" +
                "id=" + id +
                ", iconResId=" + iconResId +
                ", name='" + name + '\'' +
                ", tips='" + tips + '\'' +
                ", showDragOrAdd=" + showDragOrAdd +
                '}';
    }
}
