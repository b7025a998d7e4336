package com.fyber.requesters.a;

import android.os.Handler;

import com.fyber.Fyber;
import com.fyber.ads.a;
import com.fyber.requesters.Callback;
import com.fyber.requesters.RequestError;

/**
 * Routes request results to a Callback; U is the first result type and V the second. Every
 * delivery is wrapped in a task and sent through a(task), so the abstract hooks never run inside
 * the public delivery methods.
 */
public abstract class f<U, V> {

    /** The {@link Callback} used to notify the caller about request results. */
    protected Callback c;

    /**
     * Callback types accepted by a(); an empty array makes a() always return false.
     */
    protected final Class<? extends Callback>[] b;
    /**
     * When non-null, every delivery is posted to this handler; when null, deliveries go through
     * com.fyber.a_2.b.
     */
    protected Handler d;

    private c a;

    public f(Class<? extends Callback>... callbackTypes) {
        this.b = callbackTypes;
    }

    public final f<U, V> a(Handler handler) {
        this.d = handler;
        return this;
    }

    public final f<U, V> a(Callback callback) {
        this.c = callback;
        return this;
    }

    /**
     * Copies only the callback; the handler and policy of other are not taken over.
     */
    public final f<U, V> a(f other) {
        this.c = other.c;
        return this;
    }

    /**
     * @param policy the {@link c} consulted when results are delivered.
     */
    public final f<U, V> a(c policy) {
        this.a = policy;
        return this;
    }

    /**
     * Method used as a wrapper to deliver errors on a centralized place.
     *
     * @param error the {@link RequestError} to deliver.
     */
    public final void a(final RequestError error) {
        a(new com.fyber.utils.c() {

            @Override
            public final void a() {
                // The callback is read when the task runs, so a null callback fails at that point,
                // not when the error is queued.
                f.this.c.onRequestError(error);
            }

        });
    }

    /**
     * Method used as a wrapper to deliver first results on a centralized place.
     *
     * @param result the first result to deliver.
     */
    public final void c(final U result) {
        // Reads the policy unguarded, so a(c) must have been called before any result is
        // delivered. When its c() is true, results of type a reach d() only if their e() is true;
        // other results always reach it.
        if (this.a.c()) {
            if (result instanceof a) {
                if (((a) result).e()) {
                    Fyber.getConfigs().d().a(result, this.a);
                }
            } else {
                Fyber.getConfigs().d().a(result, this.a);
            }
        }
        a(new com.fyber.utils.c() {

            @Override
            public final void a() {
                f.this.b(result);
            }

        });
    }

    /**
     * Method used as a wrapper to deliver second results on a centralized place.
     *
     * @param result the second result to deliver.
     */
    public final void d(final V result) {
        // Second results pass to d().b without the type check applied to first results.
        if (this.a.c()) {
            Fyber.getConfigs().d().b(result, this.a);
        }
        a(new com.fyber.utils.c() {

            @Override
            public final void a() {
                f.this.a(result);
            }

        });
    }

    /**
     * Method used as a wrapper to deliver polymorphic results on a centralized place.
     *
     * @param result the polymorphic result to deliver.
     */
    @SuppressWarnings("unchecked")
    public final void a(final com.fyber.requesters.a.a.f<?, ?> result) {
        a(new com.fyber.utils.c() {

            @Override
            public final void a() {
                // d() picks the branch: 0 goes to the first-result hook, 1 to the second, and any
                // other value reports UNKNOWN_ERROR. The casts are unchecked, so a payload of the
                // wrong type is not caught here.
                switch (result.d()) {
                    case 0:
                        f.this.b((U) result.a());
                        break;
                    case 1:
                        f.this.a((V) result.a());
                        break;
                    default:
                        f.this.c.onRequestError(RequestError.UNKNOWN_ERROR);
                        break;
                }
            }

        });
    }

    /**
     * Checks if the current requester has a callback compatible with the request's result types.
     *
     * @return <code>true</code> if the {@link #c} is compatible, <code>false</code> otherwise.
     */
    public final boolean a() {
        // A null callback counts as incompatible.
        if (c != null) {
            for (Class<? extends Callback> type : b) {
                if (type.isAssignableFrom(c.getClass()))
                    return true;
            }
        }
        return false;
    }

    private void a(com.fyber.utils.c task) {
        if (d != null) {
            d.post(task);
        } else {
            Fyber.getConfigs();
            com.fyber.a_2.b(task);
        }
    }

    /**
     * Method invoked when first results are available.
     */
    protected abstract void b(U result);

    /**
     * Method invoked when second results are available.
     */
    protected abstract void a(V result);
}
