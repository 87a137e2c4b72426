/*
 * Opens the contact details screen for one contact, passing its name, phone and content id as
 * extras, with entrance set to "contact".
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.rallario.mak_money.ContactDetailsActivity;

class ContactItemClickListener implements View.OnClickListener {
	ContactItemClickListener(ContactListAdapter adapter, ContactItem contact) {
		this.adapter = adapter;
		this.contact = contact;
	}

	final ContactListAdapter adapter;
	private final ContactItem contact;

	@Override
	public void onClick(View v) {
		// Both the Intent and startActivity use the adapter's context, the one the adapter was
		// constructed with.
		Intent intent = new Intent(adapter.context,
				ContactDetailsActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("item_name", this.contact.getName());
		bundle.putString("item_phone", this.contact.getPhone());
		bundle.putString("entrance", "contact");
		bundle.putString("mContent_id", this.contact.getContentId());
		intent.putExtras(bundle);
		adapter.context.startActivity(intent);
	}
}
