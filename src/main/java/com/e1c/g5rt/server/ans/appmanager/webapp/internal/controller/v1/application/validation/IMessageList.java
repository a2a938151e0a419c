/*
 * Declares localizable validation messages with Russian default texts; LocalizableFactory creates
 * the implementation behind Messages.
 */
package com.e1c.g5rt.server.ans.appmanager.webapp.internal.controller.v1.application.validation;

import com.e1c.g5.i18n.Localizable;
import com.e1c.g5.i18n.LocalizableFactory;
import com.e1c.g5.i18n.RuString;

/**
 * Интерфейс для доступа к локализованным строкам с текстами сообщений валидации.
 *
 */
@Localizable
interface IMessageList {
  /**
   * The shared instance, referenced through method references when validators are registered.
   */
  IMessageList Messages = LocalizableFactory.create(IMessageList.class);

  @RuString("Адрес публикации инфобазы должен быть указан.")
  String v8UrlCantBeBlank();

  @RuString("Доступ пользователя должен быть указан.")
  String userAccessCantBeBlank();
}
