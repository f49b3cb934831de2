/*
 * Comparator for ContactModel lists; a null nameInitials throws at the first equals call.
 */
package com.cybevio.common.Utils;

import com.cybevio.common.Model.ContactModel;

import java.util.Comparator;

public class PinyinComparator implements Comparator<ContactModel> {

	@Override
	public int compare(ContactModel o1, ContactModel o2) {
		// Sorts by initial letter, with "#" entries placed last
		if (o1.nameInitials.equals("#") && o2.nameInitials.equals("#")) {
			return 0;
		} else if (o2.nameInitials.equals("#")) {
			// When o1 is "A" and o2 is "#", this returns -1, so "A" sorts first.
			return -1;
		} else if (o1.nameInitials.equals("#")) {
			return 1;
		} else {
			// Under compareTo, uppercase letters sort before lowercase ones.
			return o1.nameInitials.compareTo(o2.nameInitials);
		}
	}
}
