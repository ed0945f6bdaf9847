package com.elreno.components.xadesbes;

import com.elreno.components.xadesinterface.impl.commons.Namespaces;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Builder of the SigningTime element, using the current time in the given format and time zone
 *
 */
public class SigningTimeBuilder extends ElementBuilder {

  private DateFormat format = null;

  private TimeZone tzone = null;

  protected SigningTimeBuilder(Document dom) {
    super(dom, Namespaces.XAdES, "SigningTime");
  }

  /**
   * Builds a new instance of this class
   *
   * @param dom
   * @return
   */
  public static SigningTimeBuilder newBuilder(Document dom) {
    return new SigningTimeBuilder(dom);
  }

  /**
   * Defines time format to be used
   *
   * @param format
   * @return
   */
  public SigningTimeBuilder withFormat(String format) {
    // The pattern is parsed here, so an invalid pattern throws IllegalArgumentException at this
    // call rather than at build.
    this.format = new SimpleDateFormat(format);
    return this;
  }

  /**
   * Defines time zone
   *
   * @param tzone
   * @return
   */
  public SigningTimeBuilder withTimeZone(TimeZone tzone) {
    this.tzone = tzone;
    return this;
  }

  @Override
  public boolean validate() {
    return true;
  }

  @Override
  public Element build() {
    validate();

    // The time is read at build, not at construction, so each build records the moment its element
    // is produced.
    Date date = new Date();

    // The zone is applied on every build. XAdES_BES puts a literal 'Z' in the pattern, which
    // matches the text only because it sets UTC here.
    format.setTimeZone(tzone);

    Element result = super.build();

    result.appendChild(getDom().createTextNode(format.format(date)));

    return result;
  }
}
