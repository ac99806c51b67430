/*
 * Reads and writes the UUID of the player whose long lead holds an entity; null means there is
 * none.
 */
package com.example.cowboylasso;

import java.util.UUID;

/** The long-lead holder that LassoLeashDataMixin adds to every entity. */
public interface LassoLeashAccess {
	UUID cowboyLasso$getLongLeadHolder();

	void cowboyLasso$setLongLeadHolder(UUID holder);
}
