/*
 * Value holder implementing CacheSpec that stores a priority, a retry count, a header map, two
 * conditions and a request context. Its getters return the stored values, and getParams returns
 * the headers. execute applies the secondary condition to the context's current state.
 */
package unnamed;

import java.util.Map;

public final class FetchRequest implements CacheSpec {
	public final int priority;
	public final int retries;
	public final Map headers;

	public final Condition primary;
	public final Condition secondary;
	public final RequestContext context;

	public FetchRequest(int priority, int retries,
			Map headers, Condition primary,
			Condition secondary, RequestContext context) {
		this.priority = priority;
		this.retries = retries;
		this.headers = headers;
		this.primary = primary;
		this.secondary = secondary;
		this.context = context;
	}

	@Override
	public final Map getParams() {
		return headers;
	}

	@Override
	public final void execute(){
		RequestState state = context.state;
		// The condition's return value is discarded, so execute only has an effect through what
		// secondary does to the state.
		secondary.apply(state);
		return;
	}

	@Override
	public final int getRetries() {
		return retries;
	}

	@Override
	public final Condition getPrimary() {
		return primary;
	}

	@Override
	public final int getPriority() {
		return priority;
	}

}
