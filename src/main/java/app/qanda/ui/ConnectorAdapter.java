package app.qanda.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bellevik.techcareergrowth.R;

/**
 * Shows a fixed chain of five rows joined by connector lines. The two ends hide their outer
 * connector so the chain has no dangling line.
 */
public final class ConnectorAdapter extends RecyclerView.Adapter {

	public final class ConnectorViewHolder extends RecyclerView.ViewHolder {
		public final View bottomConnector;
		public final View topConnector;

		public ConnectorViewHolder(View view) {
			super(view);
			View topConnectorView = view.findViewById(R.id.top_connector);
			kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(topConnectorView, "itemView.findViewById(R.id.top_connector)");
			this.topConnector = topConnectorView;
			View bottomConnectorView = view.findViewById(R.id.bottom_connector);
			kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bottomConnectorView, "itemView.findViewById(R.id.bottom_connector)");
			this.bottomConnector = bottomConnectorView;
		}
	}

	// Item count
	@Override
	public final int getItemCount() {
		return 5;
	}

	// Binds a row: the last row has no bottom connector, the first row no top connector
	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ConnectorViewHolder connectorViewHolder = (ConnectorViewHolder) holder;

		// 4 is the last index of the five rows. If the count in getItemCount() changes, this bound must
		// change with it.
		if (position < 4) {
			connectorViewHolder.bottomConnector.setVisibility(View.VISIBLE);
		} else {
			connectorViewHolder.bottomConnector.setVisibility(View.GONE);
		}
		if (position > 0) {
			connectorViewHolder.topConnector.setVisibility(View.VISIBLE);
		} else {
			connectorViewHolder.topConnector.setVisibility(View.GONE);
		}
	}

	// Creates a row view holder
	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");
		// attachToRoot is false because the RecyclerView attaches the row itself.
		View rowView = LayoutInflater.from(parent.getContext()).inflate(2131558608, parent, false);
		kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(rowView, "from(parent.context).inf\u2026          false\n        )");
		return new ConnectorViewHolder(rowView);
	}
}
