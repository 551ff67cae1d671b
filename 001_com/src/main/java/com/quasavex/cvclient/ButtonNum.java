package com.quasavex.cvclient;

/**
 * The buttons that {@link CVController#getButtonState} reports. The last four exist only on the
 * CV2 controller.
 */
public enum ButtonNum {
  home,
  app,
  click,
  volumeUp,
  volumeDown,
  buttonAX,
  buttonBY,
  buttonLG,
  buttonRG
}
