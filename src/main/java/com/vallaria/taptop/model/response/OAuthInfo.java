/*
 * Holds the asking application in a nested bean of name and logo. application stays null until
 * set, so reading its name needs a null check first.
 */
package com.vallaria.taptop.model.response;

/**
 * The third-party application asking for an OAuth grant.
 */
public class OAuthInfo {
    private Application application;

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    /**
     * A static nested class, so it can be made without an outer OAuthInfo; name and logo are
     * stored as given.
     */
    public static class Application {
        private String name;
        private String logo;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }
    }
}
