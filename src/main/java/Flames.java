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

	public final void setNames(String s, String s1) {
		firstName = s.toLowerCase().trim();
		secondName = s1.toLowerCase().trim();
	}

	/**
	 * Strikes out the letters that the two names share, one for one, and joins
	 * what is left of both names.
	 */
	private String combineUnmatched() {
		buffer = new StringBuffer();
		String s = "";

		String s1 = secondName;
		for (int i = 0; i < firstName.length(); i++) {
			char c = firstName.charAt(i);
			String s2 = new StringBuffer().append(c).append("").toString();
			if (secondName.indexOf(s2) != -1) {
				buffer = new StringBuffer(secondName);
				buffer = buffer.deleteCharAt(secondName.indexOf(s2));
				secondName = buffer.toString();
				continue;
			}
			s = new StringBuffer().append(s).append(s2).toString();
		}

		s = new StringBuffer().append(s).append(secondName).toString();
		secondName = s1;

		return s;
	}

	public final String getRelationship() {
		String s = "";
		int i;
		if ((i = combineUnmatched().length()) == 0
				&& firstName.equals(secondName))
			return "Can't find FLAMES for the Given Names";
		String as[] = { "FRIENDS", "LOVERS", "AFFAIR", "MARRIAGE", "ENEMIES",
				"SISTERS/BROTHERS" };
		int k = 0;

		// Count around the remaining entries and strike one out each round
		for (int j = 5; j > 0; j--) {
			for (int l = 1; l < i; l++) {
				k++;
				if (k == as.length)
					k = 0;
			}

			String as1[] = new String[j];
			int i1 = 0;

			for (int j1 = 0; j1 < as.length; j1++)
				if (j1 != k)
					as1[i1++] = as[j1];

			as = as1;
			if (k == as.length)
				k = 0;
			s = as[0];
		}

		return s;
	}

	public final String toString() {
		return new StringBuffer().append("[ F.L.A.M.E.S For \"").append(
				firstName).append("\" And \"").append(secondName).append(
				"\" Is \"").append(getRelationship()).append("\" ] ").toString();
	}
}
