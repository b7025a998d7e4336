// Stand-in for the Fyber SDK (not served by any registry): only the members this app calls.
package com.fyber;

import android.content.Context;

import com.fyber.requesters.a.c;

import java.util.HashMap;
import java.util.Map;

/**
 * SDK start-up: Fyber.with(appId, context), the optional settings, then start(). The started
 * settings and the store of kept results are reached through getConfigs().
 */
public final class Fyber {
    private static final Configs CONFIGS = new Configs();

    private final String appId;
    private String securityToken;
    private String userId;

    private Fyber(String appId) {
        this.appId = appId;
    }

    public static Fyber with(String appId, Context context) {
        return new Fyber(appId);
    }

    public Fyber withSecurityToken(String securityToken) {
        this.securityToken = securityToken;
        return this;
    }

    public Fyber withUserId(String userId) {
        this.userId = userId;
        return this;
    }

    /**
     * Makes these settings the ones of the running SDK.
     */
    public void start() {
        CONFIGS.appId = appId;
        CONFIGS.securityToken = securityToken;
        CONFIGS.userId = userId;
    }

    public static Configs getConfigs() {
        return CONFIGS;
    }

    /**
     * The settings of the started SDK and its result store.
     */
    public static final class Configs {
        private String appId;
        private String securityToken;
        private String userId;
        private final Results results = new Results();

        private Configs() {
        }

        /**
         * Whether start() has run; requests need a started SDK.
         */
        public boolean isStarted() {
            return appId != null;
        }

        /**
         * The store that keeps results whose delivery policy asks for it.
         */
        public Results d() {
            return results;
        }
    }

    /**
     * Keeps the latest result delivered under each delivery policy: a() for first (ad) results,
     * b() for second results.
     */
    public static final class Results {
        private final Map<c, Object> latest = new HashMap<>();

        private Results() {
        }

        public void a(Object result, c policy) {
            latest.put(policy, result);
        }

        public void b(Object result, c policy) {
            latest.put(policy, result);
        }
    }
}
