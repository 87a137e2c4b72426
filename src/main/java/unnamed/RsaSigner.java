/*
 * Signs UTF-8 text with SHA1withRSA using a Base64 PKCS#8 private key read through the "BC"
 * provider, and returns the signature as Base64. Any failure, including a malformed key for which
 * Base64.decode gives null, prints the stack trace and yields null.
 */
package unnamed;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class RsaSigner
{
  public static String sign(String content, String privateKey)
  {
    try
    {
      PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(privateKey));
      PrivateKey key = KeyFactory.getInstance("RSA", "BC").generatePrivate(keySpec);
      Signature signature = Signature.getInstance("SHA1WithRSA");
      signature.initSign(key);
      signature.update(content.getBytes("UTF-8"));
      return Base64.encode(signature.sign());
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }
}
