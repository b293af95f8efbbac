/**
 * This class calculates relationship between two people , using the concept of
 * FLAMES
 */
public final class Flames {
	private String firstName;
	private String secondName;
	StringBuffer buffer;

	public Flames() {
		firstName = "Alex";
		secondName = "Sam";
	}

	public final void setNames(String first, String second) {
		firstName = first.toLowerCase().trim();
		secondName = second.toLowerCase().trim();
	}

	/**
	 * Strikes out the letters that the two names share, one for one, and joins
	 * what is left of both names.
	 */
	private String combineUnmatched() {
		String unmatched = "";

		String savedSecondName = secondName;
		for (int i = 0; i < firstName.length(); i++) {
			char c = firstName.charAt(i);
			String letter = new StringBuffer().append(c).toString();
			if (secondName.indexOf(letter) != -1) {
				buffer = new StringBuffer(secondName);
				// Only the first match is removed, so repeated letters cancel one for one.
				buffer = buffer.deleteCharAt(secondName.indexOf(letter));
				secondName = buffer.toString();
				continue;
			}
			unmatched = new StringBuffer().append(unmatched).append(letter).toString();
		}

		unmatched = new StringBuffer().append(unmatched).append(secondName).toString();
		// Restore the name the loop shortened, so that getRelationship and toString still see it.
		secondName = savedSecondName;

		return unmatched;
	}

	public final String getRelationship() {
		String relation = "";
		int count;
		if ((count = combineUnmatched().length()) == 0
				&& firstName.equals(secondName))
			return "Can't find FLAMES for the Given Names";
		String relations[] = { "FRIENDS", "LOVERS", "AFFAIR", "MARRIAGE", "ENEMIES",
				"SISTERS/BROTHERS" };
		int position = 0;

		// Count around the remaining entries and strike one out each round
		for (int j = 5; j > 0; j--) {
			// Steps count-1 places on from the current entry, wrapping at the current length. For
			// "alex" and "sam" the count is 5, and the entries fall as ENEMIES, MARRIAGE,
			// SISTERS/BROTHERS, LOVERS, AFFAIR, leaving FRIENDS.
			for (int l = 1; l < count; l++) {
				position++;
				if (position == relations.length)
					position = 0;
			}

			String remaining[] = new String[j];
			int next = 0;

			for (int j1 = 0; j1 < relations.length; j1++)
				if (j1 != position)
					remaining[next++] = relations[j1];

			relations = remaining;
			// Position now points at the entry after the struck one, so it wraps to 0 when the
			// struck entry was last.
			if (position == relations.length)
				position = 0;
			relation = relations[0];
		}

		return relation;
	}

	public final String toString() {
		return new StringBuffer().append("[ F.L.A.M.E.S For \"").append(
				firstName).append("\" And \"").append(secondName).append(
				"\" Is \"").append(getRelationship()).append("\" ] ").toString();
	}
}
