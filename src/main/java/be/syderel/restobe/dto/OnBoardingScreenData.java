/*
 * Immutable holder of an int icon value plus title and body strings, set once by the constructor
 * and read through getters.
 */
package be.syderel.restobe.dto;

public class OnBoardingScreenData {

    private int iconRes;
    private String title;
    private String body;

    public OnBoardingScreenData(int iconRes, String title, String body) {
        this.iconRes = iconRes;
        this.title = title;
        this.body = body;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }
}
