/*
 * Answers each GET with a fresh 60 by 20 JPEG showing four random digits. The same digits are
 * stored as a string in the session attribute img, replacing any value from an earlier request.
 */
package global;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Random;

import javax.imageio.ImageIO;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * ImageCodeServlet 生成4位数字验证码图片，验证码存入session属性img
 */
public class ImageCodeServlet extends HttpServlet {

	private static final long serialVersionUID = 6212340986412330781L;

	/* 创建 Log logger */
	private static final Log log = LogFactory.getLog(ImageCodeServlet.class);

	private static final Random random = new Random();

	protected void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		int width = 60, height = 20;
		String code = "";
		// Each pass appends one digit from 0 to 9, so the code is always four characters long and
		// may start with 0, as in 0472.
		for (int i = 0; i < 4; i++)
			code += random.nextInt(10);
		request.getSession().setAttribute("img", code);
		log.debug("image code created");

		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, width, height);
		g.setFont(new Font("Monospaced", Font.BOLD, 18));
		for (int i = 0; i < 4; i++) {
			// Each channel stays below 120, so every digit is dark against the white fill.
			g.setColor(new Color(random.nextInt(120), random.nextInt(120), random.nextInt(120)));
			// Digit i starts at x = 13*i+6, which gives 6, 19, 32 and 45, on baseline 16 inside
			// the 20 pixel height.
			g.drawString(code.substring(i, i + 1), 13 * i + 6, 16);
		}
		g.dispose();

		response.setContentType("image/jpeg");
		// These headers stop caching, so every request shows a new image that matches the code now
		// in the session.
		response.setHeader("Cache-Control", "no-cache");
		response.setDateHeader("Expires", 0);
		OutputStream out = response.getOutputStream();
		ImageIO.write(image, "jpeg", out);
		out.close();
	}
}
