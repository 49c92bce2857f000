package projekt.launcher.views.smartspace;

/** A position on Earth in degrees, used to look up the weather for the smartspace. */
public final class Coordinates {
    public final double latitude;
    public final double longitude;

    public Coordinates(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
