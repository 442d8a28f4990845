/*
 * Holds typed references to the sixteen views of the fragment_device_guide layout under its
 * ScrollView root. The views are TextViews plus three LinearLayout containers. The inflate
 * overloads inflate the layout and delegate to bind. bind resolves each id in turn and either
 * builds the object through the private constructor or throws, naming the first id it could not
 * find. The fields are final and set once, so a binding always reflects the view tree it was built
 * from.
 */
package com.solsalin.sensowash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsalin.sensowash.R;

public final class FragmentDeviceGuideBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as ScrollView; bind casts the view it is given to this type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView deviceManagement;

  @NonNull
  public final LinearLayout deviceManagementContainer;

  @NonNull
  public final TextView guideHelp;

  @NonNull
  public final TextView guideInformation;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final TextView infoImprint;

  @NonNull
  public final TextView infoLicences;

  @NonNull
  public final TextView infoPrivacy;

  @NonNull
  public final TextView infoTermsOfUse;

  @NonNull
  public final TextView managementDefaultSettings;

  @NonNull
  public final TextView managementDeviceInfo;

  @NonNull
  public final TextView quickGuide;

  @NonNull
  public final TextView settingsFragmentTitle;

  @NonNull
  public final TextView supportContact;

  @NonNull
  public final LinearLayout supportContainer;

  @NonNull
  public final TextView userManual;

  /**
   * Private, so bind is the only path to an instance and all sixteen arguments have already been
   * null-checked.
   */
  private FragmentDeviceGuideBinding(@NonNull ScrollView rootView,
      @NonNull TextView deviceManagement, @NonNull LinearLayout deviceManagementContainer,
      @NonNull TextView guideHelp, @NonNull TextView guideInformation,
      @NonNull LinearLayout infoContainer, @NonNull TextView infoImprint,
      @NonNull TextView infoLicences, @NonNull TextView infoPrivacy,
      @NonNull TextView infoTermsOfUse, @NonNull TextView managementDefaultSettings,
      @NonNull TextView managementDeviceInfo, @NonNull TextView quickGuide,
      @NonNull TextView settingsFragmentTitle, @NonNull TextView supportContact,
      @NonNull LinearLayout supportContainer, @NonNull TextView userManual) {
    this.rootView = rootView;
    this.deviceManagement = deviceManagement;
    this.deviceManagementContainer = deviceManagementContainer;
    this.guideHelp = guideHelp;
    this.guideInformation = guideInformation;
    this.infoContainer = infoContainer;
    this.infoImprint = infoImprint;
    this.infoLicences = infoLicences;
    this.infoPrivacy = infoPrivacy;
    this.infoTermsOfUse = infoTermsOfUse;
    this.managementDefaultSettings = managementDefaultSettings;
    this.managementDeviceInfo = managementDeviceInfo;
    this.quickGuide = quickGuide;
    this.settingsFragmentTitle = settingsFragmentTitle;
    this.supportContact = supportContact;
    this.supportContainer = supportContainer;
    this.userManual = userManual;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root itself, which is what bind needs.
    // Passing the parent still lets it supply layout parameters.
    View root = inflater.inflate(R.layout.fragment_device_guide, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceGuideBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // Snake_case ids map to camelCase fields, for example R.id.device_management to
      // deviceManagement. settingsFragmentTitle is already camelCase and keeps its name.
      id = R.id.device_management;
      TextView deviceManagement = ViewBindings.findChildViewById(rootView, id);
      if (deviceManagement == null) {
        break missingId;
      }

      id = R.id.device_management_container;
      LinearLayout deviceManagementContainer = ViewBindings.findChildViewById(rootView, id);
      if (deviceManagementContainer == null) {
        break missingId;
      }

      id = R.id.guide_help;
      TextView guideHelp = ViewBindings.findChildViewById(rootView, id);
      if (guideHelp == null) {
        break missingId;
      }

      id = R.id.guide_information;
      TextView guideInformation = ViewBindings.findChildViewById(rootView, id);
      if (guideInformation == null) {
        break missingId;
      }

      id = R.id.info_container;
      LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.info_imprint;
      TextView infoImprint = ViewBindings.findChildViewById(rootView, id);
      if (infoImprint == null) {
        break missingId;
      }

      id = R.id.info_licences;
      TextView infoLicences = ViewBindings.findChildViewById(rootView, id);
      if (infoLicences == null) {
        break missingId;
      }

      id = R.id.info_privacy;
      TextView infoPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (infoPrivacy == null) {
        break missingId;
      }

      id = R.id.info_terms_of_use;
      TextView infoTermsOfUse = ViewBindings.findChildViewById(rootView, id);
      if (infoTermsOfUse == null) {
        break missingId;
      }

      id = R.id.management_default_settings;
      TextView managementDefaultSettings = ViewBindings.findChildViewById(rootView, id);
      if (managementDefaultSettings == null) {
        break missingId;
      }

      id = R.id.management_device_info;
      TextView managementDeviceInfo = ViewBindings.findChildViewById(rootView, id);
      if (managementDeviceInfo == null) {
        break missingId;
      }

      id = R.id.quick_guide;
      TextView quickGuide = ViewBindings.findChildViewById(rootView, id);
      if (quickGuide == null) {
        break missingId;
      }

      id = R.id.settingsFragmentTitle;
      TextView settingsFragmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsFragmentTitle == null) {
        break missingId;
      }

      id = R.id.support_contact;
      TextView supportContact = ViewBindings.findChildViewById(rootView, id);
      if (supportContact == null) {
        break missingId;
      }

      id = R.id.support_container;
      LinearLayout supportContainer = ViewBindings.findChildViewById(rootView, id);
      if (supportContainer == null) {
        break missingId;
      }

      id = R.id.user_manual;
      TextView userManual = ViewBindings.findChildViewById(rootView, id);
      if (userManual == null) {
        break missingId;
      }

      // Casting rootView to ScrollView throws ClassCastException if the layout's root has another
      // type, even after every child was found.
      return new FragmentDeviceGuideBinding((ScrollView) rootView, deviceManagement,
          deviceManagementContainer, guideHelp, guideInformation, infoContainer, infoImprint,
          infoLicences, infoPrivacy, infoTermsOfUse, managementDefaultSettings,
          managementDeviceInfo, quickGuide, settingsFragmentTitle, supportContact, supportContainer,
          userManual);
    }
    // id was last assigned just before the failed lookup, so getResourceName names the missing
    // view in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
