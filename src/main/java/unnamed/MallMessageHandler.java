/*
 * Handles the goods list: loadMessage shows a progress dialog and asks MallRepository to load the
 * mall data, or hides the list when offline; showMessage parses the stored JSON and shows it. Any
 * other code appears as a system error toast with the code appended.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.rallario.R;
import com.rallario.defaults.NetworkUtils;

import java.util.ArrayList;

class MallMessageHandler extends Handler
{
  MallMessageHandler(MallFragment fragment)
  {
    super();
    this.fragment = fragment;
  }

  final MallFragment fragment;

  @Override
  public void handleMessage(Message msg)
  {
    switch (msg.what) {
    case MallFragment.showMessage:
      // The same length-over-5 guard as onCreateView; an empty or unparsed result leaves the list
      // as it was.
      if ((MallRepository.getMallJson() != null) && 
        (MallRepository.getMallJson().length() > 5)) {
        ArrayList goods = MallRepository.parseGoodsList(MallRepository.getMallJson());
        if ((goods != null) && (goods.size() > 0)) {
          fragment.showMallList(goods);
        }
      }
      break;
    case MallFragment.loadMessage:
      if (!NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
        fragment.listView.setVisibility(View.GONE);
      } else {
        fragment.showProgress(fragment.getActivity().getString(R.string.processing));
        MallRepository.loadMall(fragment.getActivity(), fragment);
      }
      break;
    default:
      Toast.makeText(fragment.getActivity(), fragment.getString(R.string.system_error) + msg.what, Toast.LENGTH_SHORT).show();
    }
  }
}
